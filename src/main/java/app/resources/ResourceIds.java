/*
 * Defines a fixed table of int arrays and int position constants, all filled in once by the single
 * static initializer. That initializer runs when the class is initialized, for example on the
 * first read of any of its fields. Each array STYLEABLE_n is a list of ints, and each
 * STYLEABLE_n_INDEX_k holds exactly k and picks one slot of the array with the same n, so a caller
 * reads STYLEABLE_n[STYLEABLE_n_INDEX_k]. The class declares no methods and no instance fields;
 * the static block is the only code that writes any field.
 */
package app.resources;

/**
 * Attribute sets used to read styled view attributes, and the indices of single entries within those sets.
 */
public final class ResourceIds {
    /**
     * Every int constant follows one pattern: STYLEABLE_n_INDEX_k is assigned k in the static
     * block, and k is a valid position in the array STYLEABLE_n. For example, STYLEABLE_20_INDEX_3
     * gets 3, and STYLEABLE_20 holds twelve values, so STYLEABLE_20[STYLEABLE_20_INDEX_3] is its
     * fourth value, 2130968675. The constants are declared round-robin across arrays rather than
     * grouped by array, and the static block assigns them in the same order.
     */
    public static final int STYLEABLE_20_INDEX_3;
    public static final int STYLEABLE_24_INDEX_19;
    public static final int STYLEABLE_32_INDEX_0;
    public static final int STYLEABLE_76_INDEX_2;
    public static final int STYLEABLE_88_INDEX_3;
    public static final int STYLEABLE_115_INDEX_2;
    public static final int STYLEABLE_129_INDEX_12;
    public static final int STYLEABLE_132_INDEX_20;
    public static final int STYLEABLE_133_INDEX_1;
    /**
     * These ints are blank finals set in the static block, not by an initializer on the
     * declaration, so they are not compile-time constants. Other classes fetch them from this
     * class at run time instead of inlining the number, and they cannot serve as case labels in a
     * switch or as annotation element values. Each one must be assigned exactly once in the static
     * block; leaving one unassigned or assigning it twice stops the class from compiling.
     */
    public static final int STYLEABLE_20_INDEX_4;
    public static final int STYLEABLE_24_INDEX_20;
    public static final int STYLEABLE_32_INDEX_1;
    public static final int STYLEABLE_76_INDEX_3;
    public static final int STYLEABLE_88_INDEX_4;
    public static final int STYLEABLE_115_INDEX_3;
    public static final int STYLEABLE_129_INDEX_13;
    public static final int STYLEABLE_132_INDEX_21;
    public static final int STYLEABLE_133_INDEX_2;
    public static final int STYLEABLE_20_INDEX_5;
    public static final int STYLEABLE_24_INDEX_21;
    /**
     * STYLEABLE_60 has seven values, and only its positions 3, 4 and 5 are named. Those seven
     * values equal positions 14 through 20 of STYLEABLE_24, so the same number sits at different
     * positions in the two arrays. STYLEABLE_60_INDEX_3 is 3 and reaches 2130969538, which in
     * STYLEABLE_24 lies at position 17. An index constant is therefore meaningful only with the
     * array whose number it carries.
     */
    public static final int STYLEABLE_60_INDEX_3;
    public static final int STYLEABLE_76_INDEX_4;
    public static final int STYLEABLE_115_INDEX_4;
    public static final int STYLEABLE_129_INDEX_14;
    public static final int STYLEABLE_132_INDEX_22;
    public static final int STYLEABLE_20_INDEX_6;
    public static final int STYLEABLE_24_INDEX_23;
    /**
     * STYLEABLE_33 holds three values, and its positions 0, 1 and 2 all have constants here, so
     * the family covers the whole array. Its middle value, 2130969415, is also the sole value of
     * STYLEABLE_107, where STYLEABLE_107_INDEX_0 reaches it at position 0 instead of 1.
     */
    public static final int STYLEABLE_33_INDEX_0;
    public static final int STYLEABLE_60_INDEX_4;
    public static final int STYLEABLE_76_INDEX_6;
    public static final int STYLEABLE_115_INDEX_5;
    public static final int STYLEABLE_129_INDEX_15;
    public static final int STYLEABLE_132_INDEX_23;
    public static final int STYLEABLE_20_INDEX_7;
    public static final int STYLEABLE_33_INDEX_1;
    public static final int STYLEABLE_60_INDEX_5;
    public static final int STYLEABLE_76_INDEX_7;
    public static final int STYLEABLE_115_INDEX_6;
    public static final int STYLEABLE_129_INDEX_16;
    public static final int STYLEABLE_132_INDEX_24;
    public static final int STYLEABLE_20_INDEX_8;
    public static final int STYLEABLE_33_INDEX_2;
    public static final int STYLEABLE_76_INDEX_8;
    public static final int STYLEABLE_115_INDEX_7;
    public static final int STYLEABLE_129_INDEX_17;
    public static final int STYLEABLE_132_INDEX_25;
    public static final int STYLEABLE_20_INDEX_9;
    public static final int STYLEABLE_76_INDEX_9;
    public static final int STYLEABLE_115_INDEX_8;
    public static final int STYLEABLE_129_INDEX_18;
    public static final int STYLEABLE_132_INDEX_26;
    public static final int STYLEABLE_20_INDEX_10;
    public static final int STYLEABLE_115_INDEX_9;
    public static final int STYLEABLE_129_INDEX_19;
    public static final int STYLEABLE_132_INDEX_27;
    public static final int STYLEABLE_20_INDEX_11;
    public static final int STYLEABLE_77_INDEX_0;
    public static final int STYLEABLE_129_INDEX_20;
    public static final int STYLEABLE_132_INDEX_28;
    /**
     * STYLEABLE_29 has 42 values, so its valid positions run from 0 to 41. Constants exist for 0,
     * 1, 3 through 37, and 39 through 41. Slot 2 (16842904) and slot 38 (2130969666) have no named
     * constant in this class. STYLEABLE_29_INDEX_41 is 41 and reads the last value, 2130969863; an
     * index of 42 or more throws ArrayIndexOutOfBoundsException.
     */
    public static final int STYLEABLE_29_INDEX_0;
    public static final int STYLEABLE_77_INDEX_1;
    public static final int STYLEABLE_129_INDEX_21;
    public static final int STYLEABLE_132_INDEX_29;
    public static final int STYLEABLE_29_INDEX_1;
    public static final int STYLEABLE_77_INDEX_2;
    public static final int STYLEABLE_117_INDEX_2;
    public static final int STYLEABLE_129_INDEX_22;
    public static final int STYLEABLE_132_INDEX_30;
    /**
     * STYLEABLE_22 has 17 values, and every position from 0 through 16 has a constant, so this
     * family spans the whole array. STYLEABLE_22_INDEX_16 is 16 and reads its last value,
     * 2130969619.
     */
    public static final int STYLEABLE_22_INDEX_0;
    public static final int STYLEABLE_29_INDEX_3;
    public static final int STYLEABLE_77_INDEX_3;
    public static final int STYLEABLE_117_INDEX_3;
    public static final int STYLEABLE_129_INDEX_23;
    public static final int STYLEABLE_132_INDEX_31;
    public static final int STYLEABLE_22_INDEX_1;
    public static final int STYLEABLE_29_INDEX_4;
    public static final int STYLEABLE_77_INDEX_4;
    /**
     * STYLEABLE_98 has five values, and all positions 0 through 4 are named. STYLEABLE_98_INDEX_0
     * reads 16843093, and STYLEABLE_98_INDEX_4 reads 2130969658.
     */
    public static final int STYLEABLE_98_INDEX_0;
    public static final int STYLEABLE_117_INDEX_4;
    public static final int STYLEABLE_129_INDEX_24;
    public static final int STYLEABLE_132_INDEX_32;
    public static final int STYLEABLE_22_INDEX_2;
    public static final int STYLEABLE_29_INDEX_5;
    public static final int STYLEABLE_77_INDEX_5;
    public static final int STYLEABLE_98_INDEX_1;
    public static final int STYLEABLE_117_INDEX_5;
    public static final int STYLEABLE_129_INDEX_25;
    public static final int STYLEABLE_132_INDEX_33;
    public static final int STYLEABLE_22_INDEX_3;
    public static final int STYLEABLE_29_INDEX_6;
    public static final int STYLEABLE_77_INDEX_6;
    public static final int STYLEABLE_98_INDEX_2;
    public static final int STYLEABLE_117_INDEX_6;
    public static final int STYLEABLE_129_INDEX_26;
    public static final int STYLEABLE_132_INDEX_34;
    public static final int STYLEABLE_22_INDEX_4;
    public static final int STYLEABLE_29_INDEX_7;
    public static final int STYLEABLE_77_INDEX_7;
    public static final int STYLEABLE_98_INDEX_3;
    public static final int STYLEABLE_132_INDEX_35;
    public static final int STYLEABLE_22_INDEX_5;
    public static final int STYLEABLE_29_INDEX_8;
    public static final int STYLEABLE_77_INDEX_8;
    public static final int STYLEABLE_98_INDEX_4;
    /**
     * STYLEABLE_130 holds 16 values, and its constants name positions 0 through 10, 12 and 14.
     * STYLEABLE_130_INDEX_14 reads 2130969802. Positions 11, 13 and 15 have no constant here, so
     * their values can only be read with an index the caller supplies.
     */
    public static final int STYLEABLE_130_INDEX_0;
    public static final int STYLEABLE_132_INDEX_36;
    public static final int STYLEABLE_22_INDEX_6;
    public static final int STYLEABLE_29_INDEX_9;
    public static final int STYLEABLE_77_INDEX_9;
    public static final int STYLEABLE_130_INDEX_1;
    public static final int STYLEABLE_132_INDEX_37;
    public static final int STYLEABLE_22_INDEX_7;
    public static final int STYLEABLE_29_INDEX_10;
    /**
     * STYLEABLE_73 (6 values), STYLEABLE_99 (14 values) and STYLEABLE_120 (10 values) each get a
     * constant for every position, starting with these index-0 entries. The last ones are
     * STYLEABLE_73_INDEX_5, STYLEABLE_99_INDEX_13 and STYLEABLE_120_INDEX_9, and each reads the
     * final value of its array.
     */
    public static final int STYLEABLE_73_INDEX_0;
    public static final int STYLEABLE_99_INDEX_0;
    public static final int STYLEABLE_120_INDEX_0;
    public static final int STYLEABLE_130_INDEX_2;
    public static final int STYLEABLE_132_INDEX_38;
    public static final int STYLEABLE_22_INDEX_8;
    public static final int STYLEABLE_29_INDEX_11;
    public static final int STYLEABLE_73_INDEX_1;
    public static final int STYLEABLE_99_INDEX_1;
    public static final int STYLEABLE_120_INDEX_1;
    public static final int STYLEABLE_130_INDEX_3;
    public static final int STYLEABLE_132_INDEX_39;
    public static final int STYLEABLE_22_INDEX_9;
    public static final int STYLEABLE_29_INDEX_12;
    public static final int STYLEABLE_73_INDEX_2;
    public static final int STYLEABLE_79_INDEX_0;
    public static final int STYLEABLE_99_INDEX_2;
    public static final int STYLEABLE_120_INDEX_2;
    public static final int STYLEABLE_130_INDEX_4;
    public static final int STYLEABLE_132_INDEX_40;
    public static final int STYLEABLE_22_INDEX_10;
    public static final int STYLEABLE_29_INDEX_13;
    /**
     * STYLEABLE_48 has two values, 2130968683 and 2130968684, and both positions are named.
     * STYLEABLE_50 holds only 2130968683, so STYLEABLE_48_INDEX_0 and STYLEABLE_50_INDEX_0 both
     * yield 0 and read that same number, each from its own array.
     */
    public static final int STYLEABLE_48_INDEX_0;
    public static final int STYLEABLE_73_INDEX_3;
    public static final int STYLEABLE_79_INDEX_1;
    public static final int STYLEABLE_99_INDEX_3;
    public static final int STYLEABLE_120_INDEX_3;
    public static final int STYLEABLE_130_INDEX_5;
    public static final int STYLEABLE_132_INDEX_41;
    public static final int STYLEABLE_22_INDEX_11;
    public static final int STYLEABLE_29_INDEX_14;
    public static final int STYLEABLE_48_INDEX_1;
    public static final int STYLEABLE_73_INDEX_4;
    public static final int STYLEABLE_79_INDEX_2;
    public static final int STYLEABLE_99_INDEX_4;
    public static final int STYLEABLE_120_INDEX_4;
    public static final int STYLEABLE_130_INDEX_6;
    public static final int STYLEABLE_132_INDEX_42;
    public static final int STYLEABLE_22_INDEX_12;
    public static final int STYLEABLE_29_INDEX_15;
    public static final int STYLEABLE_73_INDEX_5;
    public static final int STYLEABLE_79_INDEX_3;
    public static final int STYLEABLE_99_INDEX_5;
    public static final int STYLEABLE_120_INDEX_5;
    public static final int STYLEABLE_130_INDEX_7;
    public static final int STYLEABLE_132_INDEX_43;
    public static final int STYLEABLE_22_INDEX_13;
    public static final int STYLEABLE_29_INDEX_16;
    /**
     * STYLEABLE_49 has 17 values. Its constants name positions 0 through 12 plus 15 and 16, and
     * the last of these reads 2130969955. Positions 13 and 14 hold 2130969658 and 2130969666 and
     * have no constant in this class.
     */
    public static final int STYLEABLE_49_INDEX_0;
    public static final int STYLEABLE_79_INDEX_4;
    public static final int STYLEABLE_99_INDEX_6;
    public static final int STYLEABLE_120_INDEX_6;
    public static final int STYLEABLE_130_INDEX_8;
    public static final int STYLEABLE_132_INDEX_44;
    public static final int STYLEABLE_22_INDEX_14;
    public static final int STYLEABLE_29_INDEX_17;
    public static final int STYLEABLE_49_INDEX_1;
    /**
     * STYLEABLE_74 has 22 values. Constants name positions 0 through 16 and 19 through 21, so
     * positions 17 and 18 (2130969658 and 2130969666) are unnamed. STYLEABLE_74_INDEX_21 is 21 and
     * reads the last value, 2130969907.
     */
    public static final int STYLEABLE_74_INDEX_0;
    public static final int STYLEABLE_79_INDEX_6;
    public static final int STYLEABLE_99_INDEX_7;
    public static final int STYLEABLE_120_INDEX_7;
    public static final int STYLEABLE_130_INDEX_9;
    public static final int STYLEABLE_132_INDEX_45;
    public static final int STYLEABLE_22_INDEX_15;
    public static final int STYLEABLE_29_INDEX_18;
    public static final int STYLEABLE_49_INDEX_2;
    public static final int STYLEABLE_74_INDEX_1;
    public static final int STYLEABLE_79_INDEX_7;
    public static final int STYLEABLE_99_INDEX_8;
    public static final int STYLEABLE_120_INDEX_8;
    public static final int STYLEABLE_130_INDEX_10;
    public static final int STYLEABLE_132_INDEX_46;
    public static final int STYLEABLE_22_INDEX_16;
    public static final int STYLEABLE_29_INDEX_19;
    public static final int STYLEABLE_49_INDEX_3;
    public static final int STYLEABLE_74_INDEX_2;
    public static final int STYLEABLE_79_INDEX_8;
    public static final int STYLEABLE_99_INDEX_9;
    public static final int STYLEABLE_120_INDEX_9;
    public static final int STYLEABLE_130_INDEX_12;
    public static final int STYLEABLE_132_INDEX_47;
    public static final int STYLEABLE_29_INDEX_20;
    public static final int STYLEABLE_49_INDEX_4;
    public static final int STYLEABLE_74_INDEX_3;
    public static final int STYLEABLE_79_INDEX_9;
    public static final int STYLEABLE_99_INDEX_10;
    public static final int STYLEABLE_130_INDEX_14;
    public static final int STYLEABLE_132_INDEX_48;
    /**
     * STYLEABLE_23 has three values, all named by indices 0 through 2. Its first value, 16843072,
     * is also at position 1 of STYLEABLE_27, another case where one number sits at different slots
     * in different arrays.
     */
    public static final int STYLEABLE_23_INDEX_0;
    public static final int STYLEABLE_29_INDEX_21;
    public static final int STYLEABLE_49_INDEX_5;
    public static final int STYLEABLE_74_INDEX_4;
    public static final int STYLEABLE_79_INDEX_10;
    public static final int STYLEABLE_99_INDEX_11;
    public static final int STYLEABLE_132_INDEX_49;
    public static final int STYLEABLE_23_INDEX_1;
    public static final int STYLEABLE_29_INDEX_22;
    public static final int STYLEABLE_49_INDEX_6;
    public static final int STYLEABLE_74_INDEX_5;
    public static final int STYLEABLE_99_INDEX_12;
    /**
     * STYLEABLE_131 holds a single value, 2130969852, so index 0 is its only valid position.
     */
    public static final int STYLEABLE_131_INDEX_0;
    public static final int STYLEABLE_132_INDEX_50;
    public static final int STYLEABLE_23_INDEX_2;
    public static final int STYLEABLE_29_INDEX_23;
    public static final int STYLEABLE_49_INDEX_7;
    public static final int STYLEABLE_74_INDEX_6;
    public static final int STYLEABLE_99_INDEX_13;
    public static final int STYLEABLE_132_INDEX_51;
    public static final int STYLEABLE_29_INDEX_24;
    public static final int STYLEABLE_49_INDEX_8;
    public static final int STYLEABLE_74_INDEX_7;
    /**
     * Among arrays that have index constants, STYLEABLE_132 is the longest, with 72 values at
     * positions 0 through 71. Constants exist for 0 through 59 and 62 through 71. Positions 60 and
     * 61 hold 2130969658 and 2130969666 and have no name here. STYLEABLE_132_INDEX_71 reads the
     * last value, 2130969753.
     */
    public static final int STYLEABLE_132_INDEX_0;
    public static final int STYLEABLE_132_INDEX_52;
    /**
     * STYLEABLE_24 has 24 values, and its constants name positions 0 through 21 and 23. Position
     * 22, holding 2130969666, has no name, and STYLEABLE_24_INDEX_23 reads the last value,
     * 2130969671.
     */
    public static final int STYLEABLE_24_INDEX_0;
    public static final int STYLEABLE_29_INDEX_25;
    public static final int STYLEABLE_49_INDEX_9;
    public static final int STYLEABLE_74_INDEX_8;
    /**
     * STYLEABLE_82 holds 2130968734 and 2130969958. These two numbers also sit at positions 5 and
     * 10 of STYLEABLE_79, so STYLEABLE_82_INDEX_1 and STYLEABLE_79_INDEX_10 read the same number
     * from different arrays.
     */
    public static final int STYLEABLE_82_INDEX_0;
    public static final int STYLEABLE_132_INDEX_1;
    public static final int STYLEABLE_132_INDEX_53;
    public static final int STYLEABLE_24_INDEX_1;
    public static final int STYLEABLE_29_INDEX_26;
    public static final int STYLEABLE_49_INDEX_10;
    public static final int STYLEABLE_74_INDEX_9;
    public static final int STYLEABLE_82_INDEX_1;
    public static final int STYLEABLE_132_INDEX_2;
    public static final int STYLEABLE_132_INDEX_54;
    public static final int STYLEABLE_24_INDEX_2;
    public static final int STYLEABLE_29_INDEX_27;
    public static final int STYLEABLE_49_INDEX_11;
    public static final int STYLEABLE_74_INDEX_10;
    public static final int STYLEABLE_132_INDEX_3;
    public static final int STYLEABLE_132_INDEX_55;
    public static final int STYLEABLE_24_INDEX_3;
    public static final int STYLEABLE_29_INDEX_28;
    public static final int STYLEABLE_49_INDEX_12;
    public static final int STYLEABLE_74_INDEX_11;
    /**
     * STYLEABLE_83 holds 2130969658 and 2130969666. The same pair occurs side by side in other
     * arrays too, for example at positions 60 and 61 of STYLEABLE_132 and at positions 13 and 14
     * of STYLEABLE_49.
     */
    public static final int STYLEABLE_83_INDEX_0;
    /**
     * STYLEABLE_128 holds three values, 16842754, 16842994 and 16843087, and all three positions
     * are named by 0, 1 and 2.
     */
    public static final int STYLEABLE_128_INDEX_0;
    public static final int STYLEABLE_132_INDEX_4;
    public static final int STYLEABLE_132_INDEX_56;
    public static final int STYLEABLE_24_INDEX_4;
    public static final int STYLEABLE_29_INDEX_29;
    public static final int STYLEABLE_49_INDEX_15;
    public static final int STYLEABLE_74_INDEX_12;
    public static final int STYLEABLE_83_INDEX_1;
    public static final int STYLEABLE_128_INDEX_1;
    public static final int STYLEABLE_132_INDEX_5;
    public static final int STYLEABLE_132_INDEX_57;
    public static final int STYLEABLE_24_INDEX_5;
    public static final int STYLEABLE_29_INDEX_30;
    public static final int STYLEABLE_49_INDEX_16;
    public static final int STYLEABLE_74_INDEX_13;
    public static final int STYLEABLE_128_INDEX_2;
    public static final int STYLEABLE_132_INDEX_6;
    public static final int STYLEABLE_132_INDEX_58;
    /**
     * STYLEABLE_13 holds the three consecutive numbers 2130969330, 2130969331 and 2130969332. Its
     * constants name all three positions, so STYLEABLE_13_INDEX_2 reads 2130969332.
     */
    public static final int STYLEABLE_13_INDEX_0;
    public static final int STYLEABLE_24_INDEX_6;
    public static final int STYLEABLE_29_INDEX_31;
    public static final int STYLEABLE_74_INDEX_14;
    public static final int STYLEABLE_132_INDEX_7;
    public static final int STYLEABLE_132_INDEX_59;
    public static final int STYLEABLE_13_INDEX_1;
    public static final int STYLEABLE_24_INDEX_7;
    public static final int STYLEABLE_29_INDEX_32;
    /**
     * STYLEABLE_50 has one value, so STYLEABLE_50_INDEX_0 is the only position that can be read
     * from it without an exception.
     */
    public static final int STYLEABLE_50_INDEX_0;
    public static final int STYLEABLE_74_INDEX_15;
    /**
     * STYLEABLE_85 and STYLEABLE_86 each hold three values and differ only at position 0, which is
     * 16843958 in the first and 16842804 in the second. Positions 1 and 2 hold 16844159 and
     * 2130969339 in both arrays, so STYLEABLE_85_INDEX_1 and STYLEABLE_86_INDEX_1 read equal
     * numbers.
     */
    public static final int STYLEABLE_85_INDEX_0;
    public static final int STYLEABLE_107_INDEX_0;
    /**
     * STYLEABLE_129 has 27 values, and every position from 0 through 26 is named.
     * STYLEABLE_129_INDEX_0 reads 2130969767, and STYLEABLE_129_INDEX_26 reads 2130969795. Part of
     * this family, positions 12 through 26, is declared earlier in the list, so looking a constant
     * up by name finds it faster than scanning the list in order.
     */
    public static final int STYLEABLE_129_INDEX_0;
    public static final int STYLEABLE_132_INDEX_8;
    public static final int STYLEABLE_132_INDEX_62;
    public static final int STYLEABLE_13_INDEX_2;
    public static final int STYLEABLE_24_INDEX_8;
    public static final int STYLEABLE_29_INDEX_33;
    public static final int STYLEABLE_74_INDEX_16;
    public static final int STYLEABLE_85_INDEX_1;
    public static final int STYLEABLE_129_INDEX_1;
    public static final int STYLEABLE_132_INDEX_9;
    public static final int STYLEABLE_132_INDEX_63;
    public static final int STYLEABLE_24_INDEX_9;
    public static final int STYLEABLE_29_INDEX_34;
    public static final int STYLEABLE_74_INDEX_19;
    public static final int STYLEABLE_85_INDEX_2;
    public static final int STYLEABLE_129_INDEX_2;
    public static final int STYLEABLE_132_INDEX_10;
    public static final int STYLEABLE_132_INDEX_64;
    public static final int STYLEABLE_24_INDEX_10;
    public static final int STYLEABLE_29_INDEX_35;
    public static final int STYLEABLE_74_INDEX_20;
    public static final int STYLEABLE_129_INDEX_3;
    public static final int STYLEABLE_132_INDEX_11;
    public static final int STYLEABLE_132_INDEX_65;
    public static final int STYLEABLE_24_INDEX_11;
    public static final int STYLEABLE_29_INDEX_36;
    public static final int STYLEABLE_74_INDEX_21;
    public static final int STYLEABLE_86_INDEX_0;
    public static final int STYLEABLE_129_INDEX_4;
    public static final int STYLEABLE_132_INDEX_12;
    public static final int STYLEABLE_132_INDEX_66;
    public static final int STYLEABLE_24_INDEX_12;
    public static final int STYLEABLE_29_INDEX_37;
    public static final int STYLEABLE_54_INDEX_0;
    public static final int STYLEABLE_86_INDEX_1;
    public static final int STYLEABLE_129_INDEX_5;
    public static final int STYLEABLE_132_INDEX_13;
    public static final int STYLEABLE_132_INDEX_67;
    public static final int STYLEABLE_24_INDEX_13;
    public static final int STYLEABLE_29_INDEX_39;
    public static final int STYLEABLE_54_INDEX_1;
    /**
     * STYLEABLE_75 has four values, 16842766, 2130968770, 2130969655 and 2130969695, and constants
     * 0 through 3 name every one of them.
     */
    public static final int STYLEABLE_75_INDEX_0;
    public static final int STYLEABLE_86_INDEX_2;
    /**
     * STYLEABLE_112 holds the single value 2130968690, reached by STYLEABLE_112_INDEX_0.
     */
    public static final int STYLEABLE_112_INDEX_0;
    public static final int STYLEABLE_129_INDEX_6;
    public static final int STYLEABLE_132_INDEX_14;
    public static final int STYLEABLE_132_INDEX_68;
    public static final int STYLEABLE_24_INDEX_14;
    public static final int STYLEABLE_29_INDEX_40;
    public static final int STYLEABLE_54_INDEX_2;
    public static final int STYLEABLE_75_INDEX_1;
    public static final int STYLEABLE_129_INDEX_7;
    public static final int STYLEABLE_132_INDEX_15;
    public static final int STYLEABLE_132_INDEX_69;
    public static final int STYLEABLE_24_INDEX_15;
    public static final int STYLEABLE_29_INDEX_41;
    public static final int STYLEABLE_75_INDEX_2;
    public static final int STYLEABLE_129_INDEX_8;
    public static final int STYLEABLE_132_INDEX_16;
    public static final int STYLEABLE_132_INDEX_70;
    /**
     * STYLEABLE_20 has twelve values, and its constants name every position from 0 through 11, so
     * each slot of the array has a name somewhere in this list.
     */
    public static final int STYLEABLE_20_INDEX_0;
    public static final int STYLEABLE_24_INDEX_16;
    public static final int STYLEABLE_75_INDEX_3;
    /**
     * STYLEABLE_88 has five values, and positions 0 through 4 are all named. STYLEABLE_88_INDEX_4
     * reads the last value, 2130969893.
     */
    public static final int STYLEABLE_88_INDEX_0;
    public static final int STYLEABLE_129_INDEX_9;
    public static final int STYLEABLE_132_INDEX_17;
    public static final int STYLEABLE_132_INDEX_71;
    public static final int STYLEABLE_20_INDEX_1;
    public static final int STYLEABLE_24_INDEX_17;
    public static final int STYLEABLE_88_INDEX_1;
    /**
     * STYLEABLE_115 has ten values, and constants 0 through 9 name all of them.
     */
    public static final int STYLEABLE_115_INDEX_0;
    public static final int STYLEABLE_129_INDEX_10;
    public static final int STYLEABLE_132_INDEX_18;
    public static final int STYLEABLE_20_INDEX_2;
    public static final int STYLEABLE_24_INDEX_18;
    /**
     * STYLEABLE_76 has ten values, but its constants name only positions 1 through 4 and 6 through
     * 9. Position 0 (16843277) and position 5 (2130969517) have no name here.
     */
    public static final int STYLEABLE_76_INDEX_1;
    public static final int STYLEABLE_88_INDEX_2;
    public static final int STYLEABLE_115_INDEX_1;
    public static final int STYLEABLE_129_INDEX_11;
    public static final int STYLEABLE_132_INDEX_19;
    /**
     * STYLEABLE_133 has three values, and all three positions are named. STYLEABLE_133_INDEX_0
     * reads 16842804, a number that also opens STYLEABLE_18, STYLEABLE_29 and several other
     * arrays.
     */
    public static final int STYLEABLE_133_INDEX_0;
    /**
     * Each array field is set by its own new int[] expression in the static block, so arrays with
     * equal contents are still distinct objects. For example, STYLEABLE_8 and STYLEABLE_123 hold
     * the same six values, yet comparing them with == gives false, while java.util.Arrays.equals
     * gives true. final fixes only which array a field refers to.
     */
    public static final int[] STYLEABLE_1;
    /**
     * Arrays STYLEABLE_2 through STYLEABLE_12, like many others, have no STYLEABLE_n_INDEX_k
     * constants here, so code reading them must supply positions itself. Named positions exist
     * only for arrays 13, 20, 22 to 24, 29, 32, 33, 48 to 50, 54, 60, 73 to 77, 79, 82, 83, 85,
     * 86, 88, 98, 99, 107, 112, 115, 117, 120 and 128 to 133.
     */
    public static final int[] STYLEABLE_2;
    public static final int[] STYLEABLE_3;
    public static final int[] STYLEABLE_4;
    public static final int[] STYLEABLE_5;
    public static final int[] STYLEABLE_6;
    public static final int[] STYLEABLE_7;
    public static final int[] STYLEABLE_8;
    public static final int[] STYLEABLE_9;
    public static final int[] STYLEABLE_10;
    public static final int[] STYLEABLE_11;
    public static final int[] STYLEABLE_12;
    public static final int[] STYLEABLE_13;
    public static final int[] STYLEABLE_14;
    public static final int[] STYLEABLE_15;
    public static final int[] STYLEABLE_16;
    public static final int[] STYLEABLE_17;
    public static final int[] STYLEABLE_18;
    public static final int[] STYLEABLE_19;
    public static final int[] STYLEABLE_20;
    public static final int[] STYLEABLE_21;
    public static final int[] STYLEABLE_22;
    public static final int[] STYLEABLE_23;
    public static final int[] STYLEABLE_24;
    public static final int[] STYLEABLE_25;
    public static final int[] STYLEABLE_26;
    public static final int[] STYLEABLE_27;
    public static final int[] STYLEABLE_28;
    public static final int[] STYLEABLE_29;
    public static final int[] STYLEABLE_30;
    public static final int[] STYLEABLE_31;
    public static final int[] STYLEABLE_32;
    public static final int[] STYLEABLE_33;
    public static final int[] STYLEABLE_34;
    public static final int[] STYLEABLE_35;
    public static final int[] STYLEABLE_36;
    public static final int[] STYLEABLE_37;
    public static final int[] STYLEABLE_38;
    public static final int[] STYLEABLE_39;
    public static final int[] STYLEABLE_40;
    public static final int[] STYLEABLE_41;
    public static final int[] STYLEABLE_42;
    public static final int[] STYLEABLE_43;
    public static final int[] STYLEABLE_44;
    public static final int[] STYLEABLE_45;
    public static final int[] STYLEABLE_46;
    public static final int[] STYLEABLE_47;
    public static final int[] STYLEABLE_48;
    public static final int[] STYLEABLE_49;
    public static final int[] STYLEABLE_50;
    public static final int[] STYLEABLE_51;
    public static final int[] STYLEABLE_52;
    public static final int[] STYLEABLE_53;
    public static final int[] STYLEABLE_54;
    public static final int[] STYLEABLE_55;
    public static final int[] STYLEABLE_56;
    public static final int[] STYLEABLE_57;
    public static final int[] STYLEABLE_58;
    public static final int[] STYLEABLE_59;
    public static final int[] STYLEABLE_60;
    public static final int[] STYLEABLE_61;
    public static final int[] STYLEABLE_62;
    public static final int[] STYLEABLE_63;
    public static final int[] STYLEABLE_64;
    public static final int[] STYLEABLE_65;
    public static final int[] STYLEABLE_66;
    public static final int[] STYLEABLE_67;
    public static final int[] STYLEABLE_68;
    public static final int[] STYLEABLE_69;
    public static final int[] STYLEABLE_70;
    public static final int[] STYLEABLE_71;
    public static final int[] STYLEABLE_72;
    public static final int[] STYLEABLE_73;
    public static final int[] STYLEABLE_74;
    public static final int[] STYLEABLE_75;
    public static final int[] STYLEABLE_76;
    public static final int[] STYLEABLE_77;
    public static final int[] STYLEABLE_78;
    public static final int[] STYLEABLE_79;
    public static final int[] STYLEABLE_80;
    public static final int[] STYLEABLE_81;
    public static final int[] STYLEABLE_82;
    public static final int[] STYLEABLE_83;
    public static final int[] STYLEABLE_84;
    public static final int[] STYLEABLE_85;
    public static final int[] STYLEABLE_86;
    public static final int[] STYLEABLE_87;
    public static final int[] STYLEABLE_88;
    public static final int[] STYLEABLE_89;
    public static final int[] STYLEABLE_90;
    public static final int[] STYLEABLE_91;
    public static final int[] STYLEABLE_92;
    public static final int[] STYLEABLE_93;
    public static final int[] STYLEABLE_94;
    public static final int[] STYLEABLE_95;
    public static final int[] STYLEABLE_96;
    public static final int[] STYLEABLE_97;
    public static final int[] STYLEABLE_98;
    public static final int[] STYLEABLE_99;
    public static final int[] STYLEABLE_100;
    public static final int[] STYLEABLE_101;
    public static final int[] STYLEABLE_102;
    public static final int[] STYLEABLE_103;
    public static final int[] STYLEABLE_104;
    public static final int[] STYLEABLE_105;
    public static final int[] STYLEABLE_106;
    public static final int[] STYLEABLE_107;
    public static final int[] STYLEABLE_108;
    public static final int[] STYLEABLE_109;
    public static final int[] STYLEABLE_110;
    public static final int[] STYLEABLE_111;
    public static final int[] STYLEABLE_112;
    public static final int[] STYLEABLE_113;
    public static final int[] STYLEABLE_114;
    public static final int[] STYLEABLE_115;
    public static final int[] STYLEABLE_116;
    public static final int[] STYLEABLE_117;
    public static final int[] STYLEABLE_118;
    public static final int[] STYLEABLE_119;
    public static final int[] STYLEABLE_120;
    public static final int[] STYLEABLE_121;
    public static final int[] STYLEABLE_122;
    public static final int[] STYLEABLE_123;
    public static final int[] STYLEABLE_124;
    public static final int[] STYLEABLE_125;
    public static final int[] STYLEABLE_126;
    public static final int[] STYLEABLE_127;
    public static final int[] STYLEABLE_128;
    public static final int[] STYLEABLE_129;
    public static final int[] STYLEABLE_130;
    public static final int[] STYLEABLE_131;
    public static final int[] STYLEABLE_132;
    public static final int[] STYLEABLE_133;
    public static final int[] STYLEABLE_134;
    public static final int[] STYLEABLE_135;
    public static final int[] STYLEABLE_136;
    public static final int[] STYLEABLE_137;
    public static final int[] STYLEABLE_138;
    public static final int[] STYLEABLE_139;
    public static final int[] STYLEABLE_140;
    public static final int[] STYLEABLE_141;
    public static final int[] STYLEABLE_142;

    static {
        // The block runs once, during class initialization, in textual order. No assignment reads
        // another field of this class, so the order of statements has no effect on the values. The
        // whole block compiles to a single class-initializer method, and the JVM caps any one
        // method's bytecode at 65535 bytes, which bounds how many entries it can set.
        STYLEABLE_20_INDEX_3 = 3;
        STYLEABLE_24_INDEX_19 = 19;
        STYLEABLE_32_INDEX_0 = 0;
        STYLEABLE_76_INDEX_2 = 2;
        STYLEABLE_88_INDEX_3 = 3;
        STYLEABLE_115_INDEX_2 = 2;
        STYLEABLE_129_INDEX_12 = 12;
        STYLEABLE_132_INDEX_20 = 20;
        STYLEABLE_133_INDEX_1 = 1;
        STYLEABLE_20_INDEX_4 = 4;
        STYLEABLE_24_INDEX_20 = 20;
        STYLEABLE_32_INDEX_1 = 1;
        STYLEABLE_76_INDEX_3 = 3;
        STYLEABLE_88_INDEX_4 = 4;
        STYLEABLE_115_INDEX_3 = 3;
        STYLEABLE_129_INDEX_13 = 13;
        STYLEABLE_132_INDEX_21 = 21;
        STYLEABLE_133_INDEX_2 = 2;
        STYLEABLE_20_INDEX_5 = 5;
        STYLEABLE_24_INDEX_21 = 21;
        STYLEABLE_60_INDEX_3 = 3;
        STYLEABLE_76_INDEX_4 = 4;
        STYLEABLE_115_INDEX_4 = 4;
        STYLEABLE_129_INDEX_14 = 14;
        STYLEABLE_132_INDEX_22 = 22;
        STYLEABLE_20_INDEX_6 = 6;
        STYLEABLE_24_INDEX_23 = 23;
        STYLEABLE_33_INDEX_0 = 0;
        STYLEABLE_60_INDEX_4 = 4;
        STYLEABLE_76_INDEX_6 = 6;
        STYLEABLE_115_INDEX_5 = 5;
        STYLEABLE_129_INDEX_15 = 15;
        STYLEABLE_132_INDEX_23 = 23;
        STYLEABLE_20_INDEX_7 = 7;
        STYLEABLE_33_INDEX_1 = 1;
        STYLEABLE_60_INDEX_5 = 5;
        STYLEABLE_76_INDEX_7 = 7;
        STYLEABLE_115_INDEX_6 = 6;
        STYLEABLE_129_INDEX_16 = 16;
        STYLEABLE_132_INDEX_24 = 24;
        STYLEABLE_20_INDEX_8 = 8;
        STYLEABLE_33_INDEX_2 = 2;
        STYLEABLE_76_INDEX_8 = 8;
        STYLEABLE_115_INDEX_7 = 7;
        STYLEABLE_129_INDEX_17 = 17;
        STYLEABLE_132_INDEX_25 = 25;
        STYLEABLE_20_INDEX_9 = 9;
        STYLEABLE_76_INDEX_9 = 9;
        STYLEABLE_115_INDEX_8 = 8;
        STYLEABLE_129_INDEX_18 = 18;
        STYLEABLE_132_INDEX_26 = 26;
        STYLEABLE_20_INDEX_10 = 10;
        STYLEABLE_115_INDEX_9 = 9;
        STYLEABLE_129_INDEX_19 = 19;
        STYLEABLE_132_INDEX_27 = 27;
        STYLEABLE_20_INDEX_11 = 11;
        STYLEABLE_77_INDEX_0 = 0;
        STYLEABLE_129_INDEX_20 = 20;
        STYLEABLE_132_INDEX_28 = 28;
        STYLEABLE_29_INDEX_0 = 0;
        STYLEABLE_77_INDEX_1 = 1;
        STYLEABLE_129_INDEX_21 = 21;
        STYLEABLE_132_INDEX_29 = 29;
        STYLEABLE_29_INDEX_1 = 1;
        STYLEABLE_77_INDEX_2 = 2;
        STYLEABLE_117_INDEX_2 = 2;
        STYLEABLE_129_INDEX_22 = 22;
        STYLEABLE_132_INDEX_30 = 30;
        STYLEABLE_22_INDEX_0 = 0;
        STYLEABLE_29_INDEX_3 = 3;
        STYLEABLE_77_INDEX_3 = 3;
        STYLEABLE_117_INDEX_3 = 3;
        STYLEABLE_129_INDEX_23 = 23;
        STYLEABLE_132_INDEX_31 = 31;
        STYLEABLE_22_INDEX_1 = 1;
        STYLEABLE_29_INDEX_4 = 4;
        STYLEABLE_77_INDEX_4 = 4;
        STYLEABLE_98_INDEX_0 = 0;
        STYLEABLE_117_INDEX_4 = 4;
        STYLEABLE_129_INDEX_24 = 24;
        STYLEABLE_132_INDEX_32 = 32;
        STYLEABLE_22_INDEX_2 = 2;
        STYLEABLE_29_INDEX_5 = 5;
        STYLEABLE_77_INDEX_5 = 5;
        STYLEABLE_98_INDEX_1 = 1;
        STYLEABLE_117_INDEX_5 = 5;
        STYLEABLE_129_INDEX_25 = 25;
        STYLEABLE_132_INDEX_33 = 33;
        STYLEABLE_22_INDEX_3 = 3;
        STYLEABLE_29_INDEX_6 = 6;
        STYLEABLE_77_INDEX_6 = 6;
        STYLEABLE_98_INDEX_2 = 2;
        STYLEABLE_117_INDEX_6 = 6;
        STYLEABLE_129_INDEX_26 = 26;
        STYLEABLE_132_INDEX_34 = 34;
        STYLEABLE_22_INDEX_4 = 4;
        STYLEABLE_29_INDEX_7 = 7;
        STYLEABLE_77_INDEX_7 = 7;
        STYLEABLE_98_INDEX_3 = 3;
        STYLEABLE_132_INDEX_35 = 35;
        STYLEABLE_22_INDEX_5 = 5;
        STYLEABLE_29_INDEX_8 = 8;
        STYLEABLE_77_INDEX_8 = 8;
        STYLEABLE_98_INDEX_4 = 4;
        STYLEABLE_130_INDEX_0 = 0;
        STYLEABLE_132_INDEX_36 = 36;
        STYLEABLE_22_INDEX_6 = 6;
        STYLEABLE_29_INDEX_9 = 9;
        STYLEABLE_77_INDEX_9 = 9;
        STYLEABLE_130_INDEX_1 = 1;
        STYLEABLE_132_INDEX_37 = 37;
        STYLEABLE_22_INDEX_7 = 7;
        STYLEABLE_29_INDEX_10 = 10;
        STYLEABLE_73_INDEX_0 = 0;
        STYLEABLE_99_INDEX_0 = 0;
        STYLEABLE_120_INDEX_0 = 0;
        STYLEABLE_130_INDEX_2 = 2;
        STYLEABLE_132_INDEX_38 = 38;
        STYLEABLE_22_INDEX_8 = 8;
        STYLEABLE_29_INDEX_11 = 11;
        STYLEABLE_73_INDEX_1 = 1;
        STYLEABLE_99_INDEX_1 = 1;
        STYLEABLE_120_INDEX_1 = 1;
        STYLEABLE_130_INDEX_3 = 3;
        STYLEABLE_132_INDEX_39 = 39;
        STYLEABLE_22_INDEX_9 = 9;
        STYLEABLE_29_INDEX_12 = 12;
        STYLEABLE_73_INDEX_2 = 2;
        STYLEABLE_79_INDEX_0 = 0;
        STYLEABLE_99_INDEX_2 = 2;
        STYLEABLE_120_INDEX_2 = 2;
        STYLEABLE_130_INDEX_4 = 4;
        STYLEABLE_132_INDEX_40 = 40;
        STYLEABLE_22_INDEX_10 = 10;
        STYLEABLE_29_INDEX_13 = 13;
        STYLEABLE_48_INDEX_0 = 0;
        STYLEABLE_73_INDEX_3 = 3;
        STYLEABLE_79_INDEX_1 = 1;
        STYLEABLE_99_INDEX_3 = 3;
        STYLEABLE_120_INDEX_3 = 3;
        STYLEABLE_130_INDEX_5 = 5;
        STYLEABLE_132_INDEX_41 = 41;
        STYLEABLE_22_INDEX_11 = 11;
        STYLEABLE_29_INDEX_14 = 14;
        STYLEABLE_48_INDEX_1 = 1;
        STYLEABLE_73_INDEX_4 = 4;
        STYLEABLE_79_INDEX_2 = 2;
        STYLEABLE_99_INDEX_4 = 4;
        STYLEABLE_120_INDEX_4 = 4;
        STYLEABLE_130_INDEX_6 = 6;
        STYLEABLE_132_INDEX_42 = 42;
        STYLEABLE_22_INDEX_12 = 12;
        STYLEABLE_29_INDEX_15 = 15;
        STYLEABLE_73_INDEX_5 = 5;
        STYLEABLE_79_INDEX_3 = 3;
        STYLEABLE_99_INDEX_5 = 5;
        STYLEABLE_120_INDEX_5 = 5;
        STYLEABLE_130_INDEX_7 = 7;
        STYLEABLE_132_INDEX_43 = 43;
        STYLEABLE_22_INDEX_13 = 13;
        STYLEABLE_29_INDEX_16 = 16;
        STYLEABLE_49_INDEX_0 = 0;
        STYLEABLE_79_INDEX_4 = 4;
        STYLEABLE_99_INDEX_6 = 6;
        STYLEABLE_120_INDEX_6 = 6;
        STYLEABLE_130_INDEX_8 = 8;
        STYLEABLE_132_INDEX_44 = 44;
        STYLEABLE_22_INDEX_14 = 14;
        STYLEABLE_29_INDEX_17 = 17;
        STYLEABLE_49_INDEX_1 = 1;
        STYLEABLE_74_INDEX_0 = 0;
        STYLEABLE_79_INDEX_6 = 6;
        STYLEABLE_99_INDEX_7 = 7;
        STYLEABLE_120_INDEX_7 = 7;
        STYLEABLE_130_INDEX_9 = 9;
        STYLEABLE_132_INDEX_45 = 45;
        STYLEABLE_22_INDEX_15 = 15;
        STYLEABLE_29_INDEX_18 = 18;
        STYLEABLE_49_INDEX_2 = 2;
        STYLEABLE_74_INDEX_1 = 1;
        STYLEABLE_79_INDEX_7 = 7;
        STYLEABLE_99_INDEX_8 = 8;
        STYLEABLE_120_INDEX_8 = 8;
        STYLEABLE_130_INDEX_10 = 10;
        STYLEABLE_132_INDEX_46 = 46;
        STYLEABLE_22_INDEX_16 = 16;
        STYLEABLE_29_INDEX_19 = 19;
        STYLEABLE_49_INDEX_3 = 3;
        STYLEABLE_74_INDEX_2 = 2;
        STYLEABLE_79_INDEX_8 = 8;
        STYLEABLE_99_INDEX_9 = 9;
        STYLEABLE_120_INDEX_9 = 9;
        STYLEABLE_130_INDEX_12 = 12;
        STYLEABLE_132_INDEX_47 = 47;
        STYLEABLE_29_INDEX_20 = 20;
        STYLEABLE_49_INDEX_4 = 4;
        STYLEABLE_74_INDEX_3 = 3;
        STYLEABLE_79_INDEX_9 = 9;
        STYLEABLE_99_INDEX_10 = 10;
        STYLEABLE_130_INDEX_14 = 14;
        STYLEABLE_132_INDEX_48 = 48;
        STYLEABLE_23_INDEX_0 = 0;
        STYLEABLE_29_INDEX_21 = 21;
        STYLEABLE_49_INDEX_5 = 5;
        STYLEABLE_74_INDEX_4 = 4;
        STYLEABLE_79_INDEX_10 = 10;
        STYLEABLE_99_INDEX_11 = 11;
        STYLEABLE_132_INDEX_49 = 49;
        STYLEABLE_23_INDEX_1 = 1;
        STYLEABLE_29_INDEX_22 = 22;
        STYLEABLE_49_INDEX_6 = 6;
        STYLEABLE_74_INDEX_5 = 5;
        STYLEABLE_99_INDEX_12 = 12;
        STYLEABLE_131_INDEX_0 = 0;
        STYLEABLE_132_INDEX_50 = 50;
        STYLEABLE_23_INDEX_2 = 2;
        STYLEABLE_29_INDEX_23 = 23;
        STYLEABLE_49_INDEX_7 = 7;
        STYLEABLE_74_INDEX_6 = 6;
        STYLEABLE_99_INDEX_13 = 13;
        STYLEABLE_132_INDEX_51 = 51;
        STYLEABLE_29_INDEX_24 = 24;
        STYLEABLE_49_INDEX_8 = 8;
        STYLEABLE_74_INDEX_7 = 7;
        STYLEABLE_132_INDEX_0 = 0;
        STYLEABLE_132_INDEX_52 = 52;
        STYLEABLE_24_INDEX_0 = 0;
        STYLEABLE_29_INDEX_25 = 25;
        STYLEABLE_49_INDEX_9 = 9;
        STYLEABLE_74_INDEX_8 = 8;
        STYLEABLE_82_INDEX_0 = 0;
        STYLEABLE_132_INDEX_1 = 1;
        STYLEABLE_132_INDEX_53 = 53;
        STYLEABLE_24_INDEX_1 = 1;
        STYLEABLE_29_INDEX_26 = 26;
        STYLEABLE_49_INDEX_10 = 10;
        STYLEABLE_74_INDEX_9 = 9;
        STYLEABLE_82_INDEX_1 = 1;
        STYLEABLE_132_INDEX_2 = 2;
        STYLEABLE_132_INDEX_54 = 54;
        STYLEABLE_24_INDEX_2 = 2;
        STYLEABLE_29_INDEX_27 = 27;
        STYLEABLE_49_INDEX_11 = 11;
        STYLEABLE_74_INDEX_10 = 10;
        STYLEABLE_132_INDEX_3 = 3;
        STYLEABLE_132_INDEX_55 = 55;
        STYLEABLE_24_INDEX_3 = 3;
        STYLEABLE_29_INDEX_28 = 28;
        STYLEABLE_49_INDEX_12 = 12;
        STYLEABLE_74_INDEX_11 = 11;
        STYLEABLE_83_INDEX_0 = 0;
        STYLEABLE_128_INDEX_0 = 0;
        STYLEABLE_132_INDEX_4 = 4;
        STYLEABLE_132_INDEX_56 = 56;
        STYLEABLE_24_INDEX_4 = 4;
        STYLEABLE_29_INDEX_29 = 29;
        STYLEABLE_49_INDEX_15 = 15;
        STYLEABLE_74_INDEX_12 = 12;
        STYLEABLE_83_INDEX_1 = 1;
        STYLEABLE_128_INDEX_1 = 1;
        STYLEABLE_132_INDEX_5 = 5;
        STYLEABLE_132_INDEX_57 = 57;
        STYLEABLE_24_INDEX_5 = 5;

        STYLEABLE_29_INDEX_30 = 30;
        STYLEABLE_49_INDEX_16 = 16;
        STYLEABLE_74_INDEX_13 = 13;
        STYLEABLE_128_INDEX_2 = 2;
        STYLEABLE_132_INDEX_6 = 6;
        STYLEABLE_132_INDEX_58 = 58;
        STYLEABLE_13_INDEX_0 = 0;
        STYLEABLE_24_INDEX_6 = 6;
        STYLEABLE_29_INDEX_31 = 31;
        STYLEABLE_74_INDEX_14 = 14;
        STYLEABLE_132_INDEX_7 = 7;
        STYLEABLE_132_INDEX_59 = 59;
        STYLEABLE_13_INDEX_1 = 1;
        STYLEABLE_24_INDEX_7 = 7;
        STYLEABLE_29_INDEX_32 = 32;
        STYLEABLE_50_INDEX_0 = 0;
        STYLEABLE_74_INDEX_15 = 15;
        STYLEABLE_85_INDEX_0 = 0;
        STYLEABLE_107_INDEX_0 = 0;
        STYLEABLE_129_INDEX_0 = 0;
        STYLEABLE_132_INDEX_8 = 8;
        STYLEABLE_132_INDEX_62 = 62;
        STYLEABLE_13_INDEX_2 = 2;
        STYLEABLE_24_INDEX_8 = 8;
        STYLEABLE_29_INDEX_33 = 33;
        STYLEABLE_74_INDEX_16 = 16;
        STYLEABLE_85_INDEX_1 = 1;
        STYLEABLE_129_INDEX_1 = 1;
        STYLEABLE_132_INDEX_9 = 9;
        STYLEABLE_132_INDEX_63 = 63;
        STYLEABLE_24_INDEX_9 = 9;
        STYLEABLE_29_INDEX_34 = 34;
        STYLEABLE_74_INDEX_19 = 19;
        STYLEABLE_85_INDEX_2 = 2;
        STYLEABLE_129_INDEX_2 = 2;
        STYLEABLE_132_INDEX_10 = 10;
        STYLEABLE_132_INDEX_64 = 64;
        STYLEABLE_24_INDEX_10 = 10;
        STYLEABLE_29_INDEX_35 = 35;
        STYLEABLE_74_INDEX_20 = 20;
        STYLEABLE_129_INDEX_3 = 3;
        STYLEABLE_132_INDEX_11 = 11;
        STYLEABLE_132_INDEX_65 = 65;
        STYLEABLE_24_INDEX_11 = 11;
        STYLEABLE_29_INDEX_36 = 36;
        STYLEABLE_74_INDEX_21 = 21;
        STYLEABLE_86_INDEX_0 = 0;
        STYLEABLE_129_INDEX_4 = 4;
        STYLEABLE_132_INDEX_12 = 12;
        STYLEABLE_132_INDEX_66 = 66;
        STYLEABLE_24_INDEX_12 = 12;
        STYLEABLE_29_INDEX_37 = 37;
        STYLEABLE_54_INDEX_0 = 0;
        STYLEABLE_86_INDEX_1 = 1;
        STYLEABLE_129_INDEX_5 = 5;
        STYLEABLE_132_INDEX_13 = 13;
        STYLEABLE_132_INDEX_67 = 67;
        STYLEABLE_24_INDEX_13 = 13;
        STYLEABLE_29_INDEX_39 = 39;
        STYLEABLE_54_INDEX_1 = 1;
        STYLEABLE_75_INDEX_0 = 0;
        STYLEABLE_86_INDEX_2 = 2;
        STYLEABLE_112_INDEX_0 = 0;
        STYLEABLE_129_INDEX_6 = 6;
        STYLEABLE_132_INDEX_14 = 14;
        STYLEABLE_132_INDEX_68 = 68;
        STYLEABLE_24_INDEX_14 = 14;
        STYLEABLE_29_INDEX_40 = 40;
        STYLEABLE_54_INDEX_2 = 2;
        STYLEABLE_75_INDEX_1 = 1;
        STYLEABLE_129_INDEX_7 = 7;
        STYLEABLE_132_INDEX_15 = 15;
        STYLEABLE_132_INDEX_69 = 69;
        STYLEABLE_24_INDEX_15 = 15;
        STYLEABLE_29_INDEX_41 = 41;
        STYLEABLE_75_INDEX_2 = 2;
        STYLEABLE_129_INDEX_8 = 8;
        STYLEABLE_132_INDEX_16 = 16;
        STYLEABLE_132_INDEX_70 = 70;
        STYLEABLE_20_INDEX_0 = 0;
        STYLEABLE_24_INDEX_16 = 16;
        STYLEABLE_75_INDEX_3 = 3;
        STYLEABLE_88_INDEX_0 = 0;
        STYLEABLE_129_INDEX_9 = 9;
        STYLEABLE_132_INDEX_17 = 17;
        STYLEABLE_132_INDEX_71 = 71;
        STYLEABLE_20_INDEX_1 = 1;
        STYLEABLE_24_INDEX_17 = 17;
        STYLEABLE_88_INDEX_1 = 1;
        STYLEABLE_115_INDEX_0 = 0;
        STYLEABLE_129_INDEX_10 = 10;
        STYLEABLE_132_INDEX_18 = 18;
        STYLEABLE_20_INDEX_2 = 2;
        STYLEABLE_24_INDEX_18 = 18;
        STYLEABLE_76_INDEX_1 = 1;
        STYLEABLE_88_INDEX_2 = 2;
        STYLEABLE_115_INDEX_1 = 1;
        STYLEABLE_129_INDEX_11 = 11;
        STYLEABLE_132_INDEX_19 = 19;
        STYLEABLE_133_INDEX_0 = 0;
        // STYLEABLE_1 has 29 values in ascending order and no index constants. Five of them also
        // appear in STYLEABLE_5: 2130968661, 2130968668, 2130969148, 2130969750 and 2130969906.
        // Here they sit at positions 0, 1, 13, 26 and 28, and there at 0, 1, 3, 4 and 5, so a
        // position that is valid in one array does not carry over to the other.
        STYLEABLE_1 = new int[]{2130968661, 2130968668, 2130968669, 2130968904, 2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130968949, 2130968982, 2130968983, 2130969016, 2130969148, 2130969156, 2130969164, 2130969165, 2130969169, 2130969192, 2130969219, 2130969359, 2130969511, 2130969578, 2130969597, 2130969598, 2130969746, 2130969750, 2130969892, 2130969906};
        // STYLEABLE_2 holds only 16842931. The same number is at position 0 of STYLEABLE_43,
        // STYLEABLE_68 and STYLEABLE_101.
        STYLEABLE_2 = new int[]{16842931};
        STYLEABLE_3 = new int[]{16843071};
        // STYLEABLE_4 is set to a zero-length array rather than null. Its length is 0 and a loop
        // over it runs no iterations, but any indexed read throws ArrayIndexOutOfBoundsException.
        // No index constant refers to it.
        STYLEABLE_4 = new int[0];
        STYLEABLE_5 = new int[]{2130968661, 2130968668, 2130968824, 2130969148, 2130969750, 2130969906};
        STYLEABLE_6 = new int[]{2130969049, 2130969198};
        STYLEABLE_7 = new int[]{16842994, 2130968727, 2130968730, 2130969347, 2130969348, 2130969506, 2130969680, 2130969692};
        // STYLEABLE_8 has exactly the same six values, in the same order, as STYLEABLE_123, but
        // the two are separate arrays created by separate expressions.
        STYLEABLE_8 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        // 16843161 is at position 1 of STYLEABLE_9 and at position 0 of both STYLEABLE_10 and
        // STYLEABLE_124, so the slot holding a given number differs from array to array.
        STYLEABLE_9 = new int[]{16842960, 16843161};
        STYLEABLE_10 = new int[]{16843161, 16843849, 16843850, 16843851};
        STYLEABLE_11 = new int[]{16842964, 16843919, 16844096, 2130969016, 2130969050, 2130969334, 2130969335, 2130969336, 2130969736};
        STYLEABLE_12 = new int[]{2130969727, 2130969728, 2130969732, 2130969733};
        STYLEABLE_13 = new int[]{2130969330, 2130969331, 2130969332};
        // STYLEABLE_14 is, like STYLEABLE_4, a non-null array of length 0, so it can be passed or
        // iterated but not indexed.
        STYLEABLE_14 = new int[0];
        STYLEABLE_15 = new int[]{16843033, 2130969715, 2130969889, 2130969890};
        STYLEABLE_16 = new int[]{16843074, 2130969884, 2130969885, 2130969886};
        STYLEABLE_17 = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        STYLEABLE_18 = new int[]{16842804, 2130968654, 2130968655, 2130968656, 2130968657, 2130968658, 2130968995, 2130968996, 2130968997, 2130968998, 2130969000, 2130969001, 2130969002, 2130969003, 2130969020, 2130969086, 2130969122, 2130969131, 2130969247, 2130969339, 2130969802, 2130969857};
        STYLEABLE_19 = new int[]{16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968616, 2130968622, 2130968623, 2130968624, 2130968625, 2130968652, 2130968699, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968732, 2130968733, 2130968769, 2130968780, 2130968837, 2130968838, 2130968839, 2130968841, 2130968842, 2130968843, 2130968844, 2130968863, 2130968865, 2130968876, 2130968919, 2130968972, 2130968977, 2130968978, 2130968985, 2130968990, 2130969007, 2130969008, 2130969012, 2130969013, 2130969015, 2130969164, 2130969186, 2130969343, 2130969344, 2130969345, 2130969346, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969545, 2130969546, 2130969547, 2130969577, 2130969579, 2130969605, 2130969607, 2130969608, 2130969609, 2130969646, 2130969651, 2130969653, 2130969654, 2130969703, 2130969704, 2130969763, 2130969825, 2130969827, 2130969828, 2130969829, 2130969831, 2130969832, 2130969833, 2130969834, 2130969845, 2130969846, 2130969909, 2130969910, 2130969912, 2130969913, 2130969967, 2130969982, 2130969983, 2130969984, 2130969985, 2130969986, 2130969987, 2130969988, 2130969989, 2130969990, 2130969991};
        // With STYLEABLE_20_INDEX_6 equal to 6, STYLEABLE_20[6] is 2130969166, the seventh value.
        // Positions count slots in this list, not distances between numbers: 2130968673 at
        // position 2 is followed by 2130968675 at position 3.
        STYLEABLE_20 = new int[]{2130968662, 2130968672, 2130968673, 2130968675, 2130968676, 2130968677, 2130969166, 2130969167, 2130969435, 2130969519, 2130969965, 2130969966};
        STYLEABLE_21 = new int[]{16843065, 2130969153, 2130969193, 2130969449, 2130969672, 2130969674, 2130969922, 2130969925, 2130969930};
        // 2130969016 is at position 2 here, which is what STYLEABLE_22_INDEX_2 reads. The same
        // number also occurs at position 4 of STYLEABLE_49, position 9 of STYLEABLE_74, position 1
        // of STYLEABLE_99 and position 6 of STYLEABLE_120.
        STYLEABLE_22 = new int[]{2130968620, 2130968670, 2130969016, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969157, 2130969443, 2130969510, 2130969538, 2130969540, 2130969541, 2130969619};
        STYLEABLE_23 = new int[]{16843072, 2130968894, 2130969213};
        // The first three values are the small ones, 16843039, 16843040 and 16843840.
        // STYLEABLE_24_INDEX_3 therefore reads 2130968670, the first of the large values.
        STYLEABLE_24 = new int[]{16843039, 16843040, 16843840, 2130968670, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968691, 2130968692, 2130968693, 2130968694, 2130969140, 2130969384, 2130969385, 2130969386, 2130969538, 2130969540, 2130969541, 2130969544, 2130969658, 2130969666, 2130969671};
        STYLEABLE_25 = new int[]{2130968630};
        STYLEABLE_26 = new int[]{2130969604, 2130969669};
        STYLEABLE_27 = new int[]{16843071, 16843072, 2130968744, 2130968745, 2130968746, 2130968748, 2130968749, 2130968750, 2130968910, 2130968911, 2130968913, 2130968914, 2130968916};
        STYLEABLE_28 = new int[]{16843016, 2130968766, 2130968767, 2130968768};
        // Positions 0 through 6 hold the seven small values, so STYLEABLE_29_INDEX_7 reads
        // 2130968772, the first of the large ones. STYLEABLE_29_INDEX_37 reads 2130969658.
        STYLEABLE_29 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968772, 2130968773, 2130968777, 2130968778, 2130968781, 2130968782, 2130968783, 2130968785, 2130968786, 2130968787, 2130968788, 2130968789, 2130968790, 2130968791, 2130968796, 2130968797, 2130968798, 2130968800, 2130968817, 2130968818, 2130968819, 2130968820, 2130968821, 2130968822, 2130968823, 2130969034, 2130969154, 2130969171, 2130969177, 2130969625, 2130969658, 2130969666, 2130969676, 2130969847, 2130969863};
        STYLEABLE_30 = new int[]{2130968771, 2130968792, 2130968793, 2130968794, 2130969655, 2130969693, 2130969695};
        STYLEABLE_31 = new int[]{2130969194, 2130969196, 2130969197};
        // STYLEABLE_32 holds 2130968812 and 2130968815, and STYLEABLE_32_INDEX_0 and
        // STYLEABLE_32_INDEX_1 cover both.
        STYLEABLE_32 = new int[]{2130968812, 2130968815};
        // STYLEABLE_33_INDEX_2 reads 2130969656, the last of the three values.
        STYLEABLE_33 = new int[]{2130968813, 2130969415, 2130969656};
        STYLEABLE_34 = new int[]{2130968828, 2130968829, 2130968830, 2130968917, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969067, 2130969133, 2130969438, 2130969635, 2130969637, 2130969737, 2130969892, 2130969894, 2130969895, 2130969902, 2130969905, 2130969908};
        STYLEABLE_35 = new int[]{2130969261, 2130969262};
        STYLEABLE_36 = new int[]{16843173, 16843551, 16844359, 2130968631, 2130969243};
        STYLEABLE_37 = new int[]{16843015, 2130968724, 2130968734, 2130968735};
        STYLEABLE_38 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968637, 2130968640, 2130968680, 2130968681, 2130968682, 2130968764, 2130968899, 2130968900, 2130968994, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969143, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969325, 2130969333, 2130969500, 2130969501, 2130969553, 2130969561, 2130969570, 2130969599, 2130969600, 2130969601, 2130969933, 2130969935, 2130969937, 2130969972};
        STYLEABLE_39 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968680, 2130968681, 2130968682, 2130968764, 2130968804, 2130968805, 2130968806, 2130968807, 2130968808, 2130968896, 2130968899, 2130968900, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969143, 2130969255, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969325, 2130969326, 2130969333};
        STYLEABLE_40 = new int[]{2130968902, 2130969566};
        STYLEABLE_41 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968637, 2130968640, 2130968680, 2130968681, 2130968682, 2130968764, 2130968895, 2130968899, 2130968900, 2130968970, 2130968994, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969143, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969308, 2130969309, 2130969310, 2130969311, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969325, 2130969333, 2130969500, 2130969501, 2130969553, 2130969561, 2130969570, 2130969601, 2130969935, 2130969937};
        STYLEABLE_42 = new int[]{2130969242, 2130969735};
        STYLEABLE_43 = new int[]{16842931, 2130969258, 2130969259, 2130969260, 2130969312, 2130969323, 2130969324};
        STYLEABLE_44 = new int[]{2130968650, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968950, 2130968951, 2130968952, 2130969445};
        STYLEABLE_45 = new int[]{2130968646, 2130968647, 2130968678, 2130968836, 2130968999, 2130969139, 2130969702, 2130969869};
        STYLEABLE_46 = new int[]{2130969016};
        STYLEABLE_47 = new int[]{2130968827, 2130969016, 2130969060, 2130969061, 2130969154, 2130969676, 2130969684};
        STYLEABLE_48 = new int[]{2130968683, 2130968684};
        // STYLEABLE_49_INDEX_15 is 15 and reads 2130969676, and STYLEABLE_49_INDEX_12 reads
        // 2130969625. The unnamed slots 13 and 14 lie between these two.
        STYLEABLE_49 = new int[]{16842766, 2130968670, 2130968671, 2130968698, 2130969016, 2130969034, 2130969075, 2130969076, 2130969154, 2130969168, 2130969437, 2130969595, 2130969625, 2130969658, 2130969666, 2130969676, 2130969955};
        STYLEABLE_50 = new int[]{2130968683};
        STYLEABLE_51 = new int[]{2130969230, 2130969341};
        STYLEABLE_52 = new int[]{2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129};
        STYLEABLE_53 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969121, 2130969130, 2130969131, 2130969132, 2130969942};
        // STYLEABLE_54 holds 16843017, 16843264 and 2130969135, and its three constants cover
        // every position.
        STYLEABLE_54 = new int[]{16843017, 16843264, 2130969135};
        STYLEABLE_55 = new int[]{16842755, 16842960, 16842961};
        STYLEABLE_56 = new int[]{16842755, 16842961};
        STYLEABLE_57 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        STYLEABLE_58 = new int[]{16843173, 16844052};
        STYLEABLE_59 = new int[]{2130968633, 2130968695, 2130968717, 2130968918, 2130968940, 2130969187, 2130969188, 2130969189, 2130969190, 2130969536, 2130969627, 2130969628, 2130969632, 2130969974};
        STYLEABLE_60 = new int[]{2130969384, 2130969385, 2130969386, 2130969538, 2130969540, 2130969541, 2130969544};
        STYLEABLE_61 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968942, 2130969138, 2130969500, 2130969502, 2130969933, 2130969935, 2130969937};
        STYLEABLE_62 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968942, 2130969138, 2130969500, 2130969502, 2130969935, 2130969937, 2130969976, 2130969977, 2130969978, 2130969979, 2130969980};
        STYLEABLE_63 = new int[]{2130968942, 2130968994, 2130969138, 2130969240, 2130969502, 2130969553, 2130969555, 2130969556, 2130969557, 2130969558, 2130969696, 2130969935};
        STYLEABLE_64 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968942, 2130969138, 2130969500, 2130969502, 2130969935, 2130969937, 2130969975, 2130969976, 2130969977, 2130969978, 2130969979};
        STYLEABLE_65 = new int[]{2130969138, 2130969502, 2130969503, 2130969504, 2130969521, 2130969523, 2130969524, 2130969939, 2130969940, 2130969941, 2130969969, 2130969970, 2130969971};
        STYLEABLE_66 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968680, 2130968681, 2130968682, 2130968764, 2130968899, 2130968900, 2130969143, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969325, 2130969333, 2130969436, 2130969440, 2130969448, 2130969452};
        STYLEABLE_67 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968983, 2130968988, 2130969441, 2130969675};
        STYLEABLE_68 = new int[]{16842931, 16842996, 16842997, 16843137};
        STYLEABLE_69 = new int[]{2130969191, 2130969195};
        STYLEABLE_70 = new int[]{16843436, 16843437};
        STYLEABLE_71 = new int[]{2130968663, 2130968664, 2130968665, 2130968666};
        STYLEABLE_72 = new int[]{2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392};
        STYLEABLE_73 = new int[]{16843296, 16843916, 2130969688, 2130969689, 2130969690, 2130969691};
        // STYLEABLE_74_INDEX_19 reads 2130969738, and STYLEABLE_74_INDEX_16 reads 2130969625. The
        // two slots between them have no constant.
        STYLEABLE_74 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968670, 2130968671, 2130968928, 2130969016, 2130969169, 2130969172, 2130969173, 2130969174, 2130969178, 2130969179, 2130969625, 2130969658, 2130969666, 2130969738, 2130969739, 2130969907};
        STYLEABLE_75 = new int[]{16842766, 2130968770, 2130969655, 2130969695};
        // STYLEABLE_76_INDEX_6 is 6 and reads 2130969606. The neighbouring unnamed slot 5 holds
        // 2130969517.
        STYLEABLE_76 = new int[]{16843277, 2130968955, 2130968956, 2130968957, 2130968958, 2130969517, 2130969606, 2130969992, 2130969993, 2130969994};
        // STYLEABLE_77 has ten values, all named. STYLEABLE_77_INDEX_4 reads 2130969211, the first
        // value after the four small ones.
        STYLEABLE_77 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969211, 2130969223, 2130969224, 2130969231, 2130969232, 2130969236};
        STYLEABLE_78 = new int[]{16843237, 2130968747, 2130968772, 2130968774, 2130968775, 2130968776, 2130968777, 2130969625, 2130969658, 2130969666, 2130969729, 2130969738, 2130969739};
        // STYLEABLE_79 has eleven values. Its constants name positions 0 through 4 and 6 through
        // 10, so slot 5, holding 2130968734, has no name. STYLEABLE_79_INDEX_10 reads 2130969958.
        STYLEABLE_79 = new int[]{16843015, 2130968724, 2130968726, 2130968728, 2130968729, 2130968734, 2130968762, 2130968779, 2130969038, 2130969045, 2130969958};
        STYLEABLE_80 = new int[]{2130969730, 2130969731};
        STYLEABLE_81 = new int[]{2130968984, 2130968986, 2130968987, 2130968989, 2130969248};
        STYLEABLE_82 = new int[]{2130968734, 2130969958};
        STYLEABLE_83 = new int[]{2130969658, 2130969666};
        STYLEABLE_84 = new int[]{2130969872, 2130969873, 2130969874, 2130969926, 2130969927, 2130969928};
        STYLEABLE_85 = new int[]{16843958, 16844159, 2130969339};
        STYLEABLE_86 = new int[]{16842804, 16844159, 2130969339};
        STYLEABLE_87 = new int[]{2130968814, 2130969241};
        // STYLEABLE_88_INDEX_2 reads 2130969510, the middle of the five values.
        STYLEABLE_88 = new int[]{2130969360, 2130969362, 2130969510, 2130969747, 2130969893};
        STYLEABLE_89 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        STYLEABLE_90 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968632, 2130968903, 2130969178, 2130969179, 2130969520, 2130969673, 2130969915};
        STYLEABLE_91 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969594, 2130969740};
        STYLEABLE_92 = new int[]{2130969454, 2130969455, 2130969456, 2130969457, 2130969458, 2130969459};
        STYLEABLE_93 = new int[]{2130968637, 2130968640, 2130968994, 2130969499, 2130969501, 2130969553, 2130969599, 2130969600, 2130969601, 2130969935};
        STYLEABLE_94 = new int[]{2130969522, 2130969525};
        STYLEABLE_95 = new int[]{2130968643, 2130968941, 2130969255, 2130969460, 2130969500, 2130969677};
        STYLEABLE_96 = new int[]{2130968959, 2130969256};
        STYLEABLE_97 = new int[]{2130969798, 2130969799, 2130969800};
        // STYLEABLE_98_INDEX_3 reads 2130969383, and the last slot holds 2130969658.
        STYLEABLE_98 = new int[]{16843093, 16843097, 16843173, 2130969383, 2130969658};
        // STYLEABLE_99_INDEX_13 reads 2130969442, the last of its 14 values, and
        // STYLEABLE_99_INDEX_0 reads 2130968670.
        STYLEABLE_99 = new int[]{2130968670, 2130969016, 2130969209, 2130969210, 2130969215, 2130969216, 2130969220, 2130969221, 2130969222, 2130969234, 2130969235, 2130969236, 2130969246, 2130969442};
        STYLEABLE_100 = new int[]{2130969146, 2130969218, 2130969444, 2130969538, 2130969544};
        STYLEABLE_101 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968701, 2130968986, 2130968987, 2130969005, 2130969016, 2130969146, 2130969210, 2130969212, 2130969214, 2130969215, 2130969216, 2130969217, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969233, 2130969236, 2130969237, 2130969442, 2130969658, 2130969666, 2130969741, 2130969742, 2130969743, 2130969744, 2130969916};
        STYLEABLE_102 = new int[]{2130968811, 2130969796};
        STYLEABLE_103 = new int[]{2130968651, 2130968991, 2130968992, 2130968993, 2130969338, 2130969432, 2130969439, 2130969505, 2130969515, 2130969527, 2130969626, 2130969710, 2130969711, 2130969712, 2130969713, 2130969714, 2130969917, 2130969918, 2130969919};
        STYLEABLE_104 = new int[]{16843126, 16843465, 2130969535};
        STYLEABLE_105 = new int[]{2130969726};
        STYLEABLE_106 = new int[]{16842972, 16843551, 2130969300, 2130969500, 2130969972};
        STYLEABLE_107 = new int[]{2130969415};
        STYLEABLE_108 = new int[]{2130969450, 2130969964};
        STYLEABLE_109 = new int[]{2130969537, 2130969543};
        STYLEABLE_110 = new int[]{16842948, 16842987, 16842993, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969257, 2130969623, 2130969701, 2130969716};
        STYLEABLE_111 = new int[]{2130969201};
        STYLEABLE_112 = new int[]{2130968690};
        STYLEABLE_113 = new int[]{16842804, 16843087, 16843088, 2130968960, 2130968963, 2130969016, 2130969134, 2130969155, 2130969510, 2130969738, 2130969739, 2130969891};
        STYLEABLE_114 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968638, 2130968639, 2130968653, 2130968817, 2130968893, 2130968962, 2130969141, 2130969146, 2130969155, 2130969180, 2130969254, 2130969602, 2130969603, 2130969643, 2130969644, 2130969645, 2130969745, 2130969754, 2130969957, 2130969973};
        // The values skip 2130968928, so STYLEABLE_115_INDEX_5 reads 2130968929, not 2130968928.
        // An index counts slots, not steps in value.
        STYLEABLE_115 = new int[]{2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968929, 2130968930, 2130968931, 2130968932, 2130968933};
        STYLEABLE_116 = new int[]{2130968910, 2130968911, 2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130969658, 2130969666, 2130969738, 2130969739};
        // STYLEABLE_117 has eight values, but only positions 2 through 6 are named.
        // STYLEABLE_117_INDEX_2 reads 16843840. Positions 0, 1 and 7 (16843039, 16843040 and
        // 2130969666) have no constant here.
        STYLEABLE_117 = new int[]{16843039, 16843040, 16843840, 2130968670, 2130968685, 2130968922, 2130969658, 2130969666};
        STYLEABLE_118 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969144, 2130969145, 2130969244, 2130969245, 2130969451, 2130969870, 2130969871, 2130969875, 2130969876, 2130969877, 2130969881, 2130969882, 2130969883, 2130969887, 2130969922, 2130969923, 2130969924, 2130969929};
        STYLEABLE_119 = new int[]{2130969698, 2130969699, 2130969700};
        STYLEABLE_120 = new int[]{16843039, 2130968613, 2130968641, 2130968667, 2130968670, 2130968671, 2130969016, 2130969433, 2130969658, 2130969666};
        STYLEABLE_121 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969578};
        STYLEABLE_122 = new int[]{16842960, 2130968901};
        STYLEABLE_123 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        STYLEABLE_124 = new int[]{16843161};
        STYLEABLE_125 = new int[]{2130968964};
        STYLEABLE_126 = new int[]{16843044, 16843045, 16843074, 2130969679, 2130969709, 2130969759, 2130969760, 2130969764, 2130969878, 2130969879, 2130969880, 2130969921, 2130969931, 2130969932};
        STYLEABLE_127 = new int[]{2130969958};
        STYLEABLE_128 = new int[]{16842754, 16842994, 16843087};
        // Positions 0 through 21 hold the run 2130969767 to 2130969788, so within that run the
        // value equals 2130969767 plus the position. After that the run breaks: position 22 holds
        // 2130969790, and STYLEABLE_129_INDEX_26 reads 2130969795.
        STYLEABLE_129 = new int[]{2130969767, 2130969768, 2130969769, 2130969770, 2130969771, 2130969772, 2130969773, 2130969774, 2130969775, 2130969776, 2130969777, 2130969778, 2130969779, 2130969780, 2130969781, 2130969782, 2130969783, 2130969784, 2130969785, 2130969786, 2130969787, 2130969788, 2130969790, 2130969791, 2130969793, 2130969794, 2130969795};
        // The first twelve values are the small ones, so STYLEABLE_130_INDEX_12 reads 2130969122,
        // the first large value.
        STYLEABLE_130 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969122, 2130969131, 2130969802, 2130969857};
        STYLEABLE_131 = new int[]{2130969852};
        // The first seven values are small ones, so STYLEABLE_132_INDEX_7 reads 2130968706.
        // STYLEABLE_132_INDEX_59 reads 2130969593.
        STYLEABLE_132 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969046, 2130969047, 2130969051, 2130969149, 2130969150, 2130969151, 2130969152, 2130969160, 2130969161, 2130969162, 2130969163, 2130969548, 2130969549, 2130969550, 2130969551, 2130969552, 2130969563, 2130969564, 2130969565, 2130969591, 2130969592, 2130969593, 2130969658, 2130969666, 2130969719, 2130969720, 2130969721, 2130969722, 2130969723, 2130969724, 2130969725, 2130969751, 2130969752, 2130969753};
        STYLEABLE_133 = new int[]{16842804, 2130969032, 2130969033};
        // STYLEABLE_134 and every array after it have no index constants in this class.
        STYLEABLE_134 = new int[]{16842927, 16843072, 2130968725, 2130968825, 2130968826, 2130968904, 2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130969359, 2130969361, 2130969434, 2130969442, 2130969508, 2130969509, 2130969578, 2130969746, 2130969748, 2130969749, 2130969892, 2130969896, 2130969897, 2130969898, 2130969899, 2130969900, 2130969901, 2130969903, 2130969904};
        STYLEABLE_135 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968670};
        STYLEABLE_136 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969933};
        STYLEABLE_137 = new int[]{16842960, 2130968659, 2130968897, 2130968898, 2130969010, 2130969256, 2130969497, 2130969553, 2130969717, 2130969934, 2130969936};
        STYLEABLE_138 = new int[]{2130968901, 2130969615, 2130969616, 2130969617, 2130969618};
        STYLEABLE_139 = new int[]{16842752, 16842970, 2130969539, 2130969542, 2130969868};
        STYLEABLE_140 = new int[]{16842964, 2130968670, 2130968671};
        STYLEABLE_141 = new int[]{16842948};
        // This is the final statement. Once it completes, every constant and array has its value
        // and class initialization is finished. Under the class-initialization rules, any other
        // thread that touches the class first waits for this block to finish.
        STYLEABLE_142 = new int[]{16842960, 16842994, 16842995};
    }
}
