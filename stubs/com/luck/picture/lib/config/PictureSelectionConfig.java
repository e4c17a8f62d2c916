// Stand-in for PictureSelector 2.x (com.luck.picture.lib): PictureSelectionConfig, the picker's settings. Written from the callers in this tree.
package com.luck.picture.lib.config;

public final class PictureSelectionConfig {
}
