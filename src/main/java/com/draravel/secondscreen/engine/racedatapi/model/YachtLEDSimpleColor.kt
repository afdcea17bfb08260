/*
 * Three LED colours, each carrying its own bit, with helpers for full and empty sets.
 */
package com.draravel.secondscreen.engine.racedatapi.model

import java.util.EnumSet

enum class YachtLEDSimpleColor(val rawValue: Int) {
  /**
   * Each rawValue is a single distinct bit, so OR-ing the values of a set gives a unique mask. For
   * example, RED and BLUE give 0b101.
   */
  RED(0b001),
  GREEN(0b010),
  BLUE(0b100);

  companion object {
    /**
     * Each call returns a new mutable EnumSet.
     */
    fun allColors(): EnumSet<YachtLEDSimpleColor> = EnumSet.allOf(YachtLEDSimpleColor::class.java)
    fun noColors(): EnumSet<YachtLEDSimpleColor> = EnumSet.noneOf(YachtLEDSimpleColor::class.java)
  }
}
