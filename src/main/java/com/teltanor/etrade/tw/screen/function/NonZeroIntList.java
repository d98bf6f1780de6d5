/*
 * Copies an int array into boxed Integer values, dropping zeros unless ByteDecoder.keepZeros is
 * set; a null source leaves values null. The kind code is stored twice, as kind and as position.
 */
package com.teltanor.etrade.tw.screen.function;

import codec.ByteDecoder;

import java.util.ArrayList;

public final class NonZeroIntList
{
  public Integer[] values = null;
  public final int kind;
  // The menus read the group's code under this name.
  public final int position;
  
  public NonZeroIntList(int[] source, int kind)
  {
    this.kind = kind;
    this.position = kind;
    if (source != null)
    {
      ArrayList list = new ArrayList<>();
      for (int i = 0; i < source.length; i++)
      {
        // With keepZeros off, {3, 0, 5} gives [3, 5]; with it on, all three values are kept in
        // order.
        if (ByteDecoder.keepZeros || source[i] != 0)
        {
          list.add(Integer.valueOf(source[i]));
        }
      }
      values = (Integer[]) list.toArray(new Integer[0]);
    }
  }
}
