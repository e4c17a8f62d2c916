// Stand-in for PictureSelector 2.x (com.luck.picture.lib): PictureParameterStyle, the picker's UI style. No caller reads a member.
package com.luck.picture.lib.style;

public class PictureParameterStyle {
}
