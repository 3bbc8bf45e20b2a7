/*
 * Lists three named constants, with no fields or methods of their own.
 */
package cz.qualezo.dbrunk.utils;

public enum DbrunkType {
	
	FILE, GZIP, MEMORY
}
