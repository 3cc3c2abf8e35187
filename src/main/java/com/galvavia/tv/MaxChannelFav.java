/*
 * Declares an empty public class with no fields or methods.
 */
package com.galvavia.tv;

public class MaxChannelFav {

}
