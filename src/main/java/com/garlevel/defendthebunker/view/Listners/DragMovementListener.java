/*
 * Callback for a drag gesture, reported as a single integer direction code.
 */
package com.garlevel.defendthebunker.view.Listners;

public interface DragMovementListener {
    void dragEventOccured(int whichDirection);
}
