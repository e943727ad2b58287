/*
 * Declares an empty interface with no methods to implement.
 */
package com.garlevel.defendthebunker.view;

public interface poupListner {

}
