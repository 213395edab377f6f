/*
 * Holds the icon URL that the float window fetches, as FloatWindowTest shows.
 */
package com.example.universalsdk.init.Mapper;

//悬浮图标的地址
public class IconMapper {
    private String icon;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
