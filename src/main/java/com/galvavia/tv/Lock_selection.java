/*
 * Declares an empty class with no fields or methods.
 */
package com.galvavia.tv;

public class Lock_selection {}
