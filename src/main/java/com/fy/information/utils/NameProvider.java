package com.fy.information.utils;

/**
 * 名称提供者接口
 */
public interface NameProvider {

    /**
     * 获取标题
     */
    String getTitle();

}
