// Stand-in for PictureSelector 2.x (com.luck.picture.lib): LocalMedia, one picked media item. Written from the callers in this tree.
package com.luck.picture.lib.entity;

public class LocalMedia {
}
