/*
 * Keeps one shared, process-wide Vector of YPositionar objects ordered by ascending Y position.
 * Insertion points come from a binary search over the Y values already stored. addTOSortedPosition
 * moves an object that is already present, while binaryInsertion always adds another entry.
 */
package com.garlevel.defendthebunker.Utility;

import com.garlevel.defendthebunker.view.YPositionar;

import java.util.Vector;

public class BinaryInsertionSort {
	private  static Vector vSortedEmoticons= new Vector();
	
	
	public static   void binaryInsertion(YPositionar emoticon){
		if(emoticon != null)
	    addTOPosition(findInsertLocation( emoticon.getObjectPositionY()),  emoticon );
	}
	
   public static   void seeSortedArray(){
	    
		for (int i = 0; i < vSortedEmoticons.size(); i++) {
			YPositionar emoticon = (YPositionar )vSortedEmoticons.elementAt(i);
			System.out.print("     ," +emoticon.getObjectPositionY());
			
		}
   }
	
	
	private   static void addTOPosition(int iInsertIndex,YPositionar emoticon){
		if (vSortedEmoticons.size() <= iInsertIndex) {
			vSortedEmoticons.addElement(emoticon);
		} else {
			
			vSortedEmoticons.insertElementAt(emoticon, iInsertIndex);
		}
	}
	
	public  static  void addTOSortedPosition(YPositionar emoticon){
		if (vSortedEmoticons.contains(emoticon)) {
			int indexOf = vSortedEmoticons.indexOf(emoticon);
			vSortedEmoticons.removeElementAt(indexOf);
		}
		

		// Removing first keeps one entry per object, so this is the call to use after an object's
		// Y has changed.
		vSortedEmoticons.insertElementAt(emoticon, findInsertLocation( emoticon.getObjectPositionY()));
	}

	
	 /**
	  * Binary search for where a Y value belongs: an equal Y returns that element's index, and an
	  * empty list returns 0. With stored Y values 10, 20, 30 and _yPos 25, middle 1 holds 20, so
	  * begin becomes 2. Middle 2 then holds 30, the span is one, and since 30 > 25 it returns 2.
	  */
	 private static int findInsertLocation( int _yPos) {
		int begin = 0;
		int end = vSortedEmoticons.size();
		while (begin < end) {
			int middle = (begin + end) >> 1;

			int _yPos_tem = ((YPositionar) vSortedEmoticons
					.elementAt(middle)).getObjectPositionY();

			if (_yPos == _yPos_tem) {
				return middle;
			}
			if ((end - begin) <= 1) {

				if (((YPositionar) vSortedEmoticons.elementAt(begin))
						.getObjectPositionY() > _yPos) {
					return begin;
				}
				return end;
			}
			if ((_yPos > _yPos_tem)) {
				begin = middle + 1;
			} else {
				end = middle;
			}

		}

		return end;

	}
	 
	 public static Vector getvSortedEmoticons() {
		return vSortedEmoticons;
	}
}
