/*
 * Pairs an int resource value with a scene type for a multi-item list, assigning the inherited
 * sceneType field directly in the constructor.
 */
package com.fy.information.bean;

public class SceneResource extends MultiItemBean {
    private int mRes;

    public SceneResource(int res, int sceneType) {
        this.mRes = res;
        this.sceneType = sceneType;
    }

    public int getmRes() {
        return mRes;
    }

    public void setmRes(int res) {
        this.mRes = res;
    }
}
