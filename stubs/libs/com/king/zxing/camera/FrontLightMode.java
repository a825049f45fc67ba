// Stand-in for ZXingLite 1.x FrontLightMode: the torch mode setting.
package com.king.zxing.camera;

public enum FrontLightMode {
    AUTO
}
