/*
 * Declares no members; AbsMenu implements it as a marker.
 */
package com.caltatra.hb.framework.menu;

public abstract interface JudgeIsFocus {
}
