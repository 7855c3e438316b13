package com.fy.information.utils;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragment工具类
 * 提供沿父Fragment链查找的辅助方法
 * 
 * 功能：
 * - 查找指定类型的上级Fragment
 * - 查找根Fragment
 */
public class FragmentUtils {

    /**
     * 沿父Fragment链查找指定类型的Fragment（包括起始Fragment本身）
     * 
     * @param fragment 起始Fragment
     * @param clazz 目标Fragment类
     * @return 找到的Fragment，未找到返回null
     */
    public static SupportFragment findStackFragment(SupportFragment fragment, Class clazz) {
        while (true) {
            // Class equality is exact, so a subclass of clazz does not match. Returns null when
            // the chain of getParentFragment() runs out first.
            if (fragment == null || fragment.getClass() == clazz) break;
            fragment = (SupportFragment) fragment.getParentFragment();
        }
        return fragment;
    }

    /**
     * 查找根Fragment
     * 
     * @param fragment 起始Fragment
     * @return 根Fragment
     */
    public static SupportFragment findRootFragment(SupportFragment fragment) {
        while (true) {
            // Stops at the first fragment whose getParentFragment() is null. A null start throws.
            SupportFragment tempFragment = fragment.getParentFragment() == null ? fragment : (SupportFragment) fragment.getParentFragment();
            if (fragment == tempFragment) return tempFragment;
            fragment = tempFragment;
        }
    }
}
