package com.garlevel.miniframework.controls;

import com.garlevel.miniframework.Control;

/** A control whose drawing and size its subclass gives. */
public abstract class CustomControl extends Control {
}
