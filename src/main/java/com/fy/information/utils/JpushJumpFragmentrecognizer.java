package com.fy.information.utils;

/**
 * Implemented by detail screens that a push message can open, so the item they show can be
 * recognised (for example to avoid opening the same item twice).
 */
public interface JpushJumpFragmentrecognizer {

    /** Id of the item the screen shows; may be null before it is known. */
    String getRecognizeId();
}
