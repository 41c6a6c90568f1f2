/*
 * Collects int and String constants shared across the app: millisecond intervals, a group mask,
 * grouped int request codes, and string keys and values. Each request code group starts at a base
 * whose high 16 bits name the group and whose low 16 bits are 0. Members add a small offset to
 * that base, so a constant's name spells its hex value. GROUP_MASK keeps only the high 16 bits,
 * which turns any code back into its group base. As interface fields, all are implicitly public,
 * static and final, and each is a compile-time constant inlined where it is used.
 */
package com.jalrevo.moerfinance.common;

public interface RequestCodes {

    /**
     * Intervals in milliseconds: 3000 is 3 s, 10000 is 10 s, and so on up to 61000.
     */
    public final static int INTERVAL_3000_MS = 3000;
    /**
     * 61000 ms is 61 s, one second more than INTERVAL_60000_MS. An int holds up to 2^31 - 1 ms,
     * about 24.8 days, so these values are far from overflow.
     */
    public final static int INTERVAL_61000_MS = 61000;
    public final static int INTERVAL_60000_MS = 60000;
    public final static int INTERVAL_30000_MS = 30000;
    /**
     * Holds the same 60000 as INTERVAL_60000_MS. Constants with equal values cannot serve as
     * separate case labels in one switch, and editing one does not change the others.
     */
    public final static int INTERVAL_60000_MS_2 = 60000;
    public final static int INTERVAL_20000_MS = 20000;
    public final static int INTERVAL_10000_MS = 10000;
    public final static int INTERVAL_60000_MS_3 = 60000;
    public final static int INTERVAL_30000_MS_2 = 30000;
    public final static int INTERVAL_60000_MS_4 = 60000;
    /**
     * INTERVAL_10000_MS_2 and INTERVAL_10000_MS_3 both equal INTERVAL_10000_MS, 10 s, just as the
     * _2 and _3 thirty-second names equal INTERVAL_30000_MS.
     */
    public final static int INTERVAL_10000_MS_2 = 10000;
    public final static int INTERVAL_10000_MS_3 = 10000;
    public final static int INTERVAL_30000_MS_3 = 30000;
    // 请求码分组掩码（高16位）
    public final static int GROUP_MASK = -65536;
    /**
     * First group base, 0x10010000 = 268,500,992. The mask's -65536 is 0xFFFF0000 as a 32-bit int,
     * so REQUEST_CODE_10010005 & GROUP_MASK = 0x10010005 & 0xFFFF0000 = 0x10010000, this base.
     */
    public final static int REQUEST_CODE_10010000 = 0x10010000;

    /**
     * Members take base + offset. Offsets must stay below 0x10000: 0x10010000 + 0x10000 would
     * equal the next base, 0x10020000, and the mask would then file the code under the wrong
     * group.
     */
    public final static int REQUEST_CODE_10010001 = REQUEST_CODE_10010000 + 1;

    public final static int REQUEST_CODE_10010002 = REQUEST_CODE_10010000 + 2;

    public final static int REQUEST_CODE_10010003 = REQUEST_CODE_10010000 + 3;

    public final static int REQUEST_CODE_10010005 = REQUEST_CODE_10010000 + 5;

    public final static int REQUEST_CODE_10010006 = REQUEST_CODE_10010000 + 6;

    public final static int REQUEST_CODE_10010007 = REQUEST_CODE_10010000 + 7;

    public final static int REQUEST_CODE_10010008 = REQUEST_CODE_10010000 + 8;

    public final static int REQUEST_CODE_10010009 = REQUEST_CODE_10010000 + 9;

    /**
     * From offset 10 the last hex digit in the name becomes a letter: 0x10010000 + 10 =
     * 0x1001000A.
     */
    public final static int REQUEST_CODE_1001000A = REQUEST_CODE_10010000 + 10;

    public final static int REQUEST_CODE_1001000B = REQUEST_CODE_10010000 + 11;

    public final static int REQUEST_CODE_1001000C = REQUEST_CODE_10010000 + 12;

    public final static int REQUEST_CODE_1001000D = REQUEST_CODE_10010000 + 13;

    public final static int REQUEST_CODE_1001000E = REQUEST_CODE_10010000 + 14;

    public final static int REQUEST_CODE_1001000F = REQUEST_CODE_10010000 + 15;

    /**
     * Offset 16 carries into the next hex digit: 0x10010000 + 16 = 0x10010010. From here the
     * decimal offset and the name part ways; for example, +25 gives ...19.
     */
    public final static int REQUEST_CODE_10010010 = REQUEST_CODE_10010000 + 16;

    public final static int REQUEST_CODE_10010011 = REQUEST_CODE_10010000 + 17;

    public final static int REQUEST_CODE_10010012 = REQUEST_CODE_10010000 + 18;

    public final static int REQUEST_CODE_10010013 = REQUEST_CODE_10010000 + 19;

    /**
     * Offset 20 = 0x14, so this is 0x10010014. As elsewhere in this file, the name spells the hex
     * sum, not the decimal offset.
     */
    public final static int REQUEST_CODE_10010014 = REQUEST_CODE_10010000 + 20;

    public final static int REQUEST_CODE_10010015 = REQUEST_CODE_10010000 + 21;

    public final static int REQUEST_CODE_10010016 = REQUEST_CODE_10010000 + 22;

    public final static int REQUEST_CODE_10010017 = REQUEST_CODE_10010000 + 23;

    public final static int REQUEST_CODE_10010018 = REQUEST_CODE_10010000 + 24;

    public final static int REQUEST_CODE_10010019 = REQUEST_CODE_10010000 + 25;

    public final static int REQUEST_CODE_1001001A = REQUEST_CODE_10010000 + 26;

    public final static int REQUEST_CODE_1001001B = REQUEST_CODE_10010000 + 27;

    public final static int REQUEST_CODE_1001001C = REQUEST_CODE_10010000 + 28;

    public final static int REQUEST_CODE_1001001D = REQUEST_CODE_10010000 + 29;

    public final static int REQUEST_CODE_1001001E = REQUEST_CODE_10010000 + 30;

    public final static int REQUEST_CODE_1001001F = REQUEST_CODE_10010000 + 31;

    public final static int REQUEST_CODE_10010020 = REQUEST_CODE_10010000 + 32;

    public final static int REQUEST_CODE_10010021 = REQUEST_CODE_10010000 + 33;

    public final static int REQUEST_CODE_10010022 = REQUEST_CODE_10010000 + 34;

    public final static int REQUEST_CODE_10010023 = REQUEST_CODE_10010000 + 35;

    public final static int REQUEST_CODE_10010024 = REQUEST_CODE_10010000 + 36;

    public final static int REQUEST_CODE_10010025 = REQUEST_CODE_10010000 + 37;

    public final static int REQUEST_CODE_10010026 = REQUEST_CODE_10010000 + 38;

    public final static int REQUEST_CODE_10010027 = REQUEST_CODE_10010000 + 39;

    /**
     * Largest offset in this group: 40 = 0x28, so 0x10010000 + 40 = 0x10010028.
     */
    public final static int REQUEST_CODE_10010028 = REQUEST_CODE_10010000 + 40;

    /**
     * Second base, 0x10020000, one step of 0x10000 above the first. Its members run up to offset
     * 30, which is 0x1E, ending at REQUEST_CODE_1002001E.
     */
    public final static int REQUEST_CODE_10020000 = 0x10020000;

    public final static int REQUEST_CODE_10020001 = REQUEST_CODE_10020000 + 1;

    public final static int REQUEST_CODE_10020002 = REQUEST_CODE_10020000 + 2;

    public final static int REQUEST_CODE_10020003 = REQUEST_CODE_10020000 + 3;

    public final static int REQUEST_CODE_10020004 = REQUEST_CODE_10020000 + 4;

    public final static int REQUEST_CODE_10020005 = REQUEST_CODE_10020000 + 5;

    public final static int REQUEST_CODE_10020006 = REQUEST_CODE_10020000 + 6;

    public final static int REQUEST_CODE_10020007 = REQUEST_CODE_10020000 + 7;

    public final static int REQUEST_CODE_10020008 = REQUEST_CODE_10020000 + 8;

    public final static int REQUEST_CODE_10020009 = REQUEST_CODE_10020000 + 9;

    public final static int REQUEST_CODE_1002000A = REQUEST_CODE_10020000 + 10;

    public final static int REQUEST_CODE_1002000B = REQUEST_CODE_10020000 + 11;

    public final static int REQUEST_CODE_1002000C = REQUEST_CODE_10020000 + 12;

    public final static int REQUEST_CODE_1002000D = REQUEST_CODE_10020000 + 13;

    public final static int REQUEST_CODE_1002000E = REQUEST_CODE_10020000 + 14;

    /**
     * Offset 15 is 0xF, the last offset written with a single hex digit before 0x10020010.
     */
    public final static int REQUEST_CODE_1002000F = REQUEST_CODE_10020000 + 15;

    public final static int REQUEST_CODE_10020010 = REQUEST_CODE_10020000 + 16;

    public final static int REQUEST_CODE_10020011 = REQUEST_CODE_10020000 + 17;

    public final static int REQUEST_CODE_10020012 = REQUEST_CODE_10020000 + 18;

    public final static int REQUEST_CODE_10020013 = REQUEST_CODE_10020000 + 19;

    public final static int REQUEST_CODE_10020014 = REQUEST_CODE_10020000 + 20;

    public final static int REQUEST_CODE_10020015 = REQUEST_CODE_10020000 + 21;

    public final static int REQUEST_CODE_10020016 = REQUEST_CODE_10020000 + 22;

    public final static int REQUEST_CODE_10020017 = REQUEST_CODE_10020000 + 23;

    public final static int REQUEST_CODE_10020018 = REQUEST_CODE_10020000 + 24;

    public final static int REQUEST_CODE_10020019 = REQUEST_CODE_10020000 + 25;

    public final static int REQUEST_CODE_1002001A = REQUEST_CODE_10020000 + 26;

    public final static int REQUEST_CODE_1002001B = REQUEST_CODE_10020000 + 27;

    public final static int REQUEST_CODE_1002001C = REQUEST_CODE_10020000 + 28;

    public final static int REQUEST_CODE_1002001D = REQUEST_CODE_10020000 + 29;

    public final static int REQUEST_CODE_1002001E = REQUEST_CODE_10020000 + 30;

    /**
     * Third base. Its six members take offsets 1 to 6, so REQUEST_CODE_10030006 = 0x10030006.
     */
    public final static int REQUEST_CODE_10030000 = 0x10030000;

    public final static int REQUEST_CODE_10030001 = REQUEST_CODE_10030000 + 1;

    public final static int REQUEST_CODE_10030002 = REQUEST_CODE_10030000 + 2;

    public final static int REQUEST_CODE_10030003 = REQUEST_CODE_10030000 + 3;

    public final static int REQUEST_CODE_10030004 = REQUEST_CODE_10030000 + 4;

    public final static int REQUEST_CODE_10030005 = REQUEST_CODE_10030000 + 5;

    public final static int REQUEST_CODE_10030006 = REQUEST_CODE_10030000 + 6;

    /**
     * Fourth base. Offsets 1 to 14 give codes up to 0x1004000E, with 14 written as E in the name.
     */
    public final static int REQUEST_CODE_10040000 = 0x10040000;

    public final static int REQUEST_CODE_10040001 = REQUEST_CODE_10040000 + 1;

    public final static int REQUEST_CODE_10040002 = REQUEST_CODE_10040000 + 2;

    public final static int REQUEST_CODE_10040003 = REQUEST_CODE_10040000 + 3;

    public final static int REQUEST_CODE_10040004 = REQUEST_CODE_10040000 + 4;

    public final static int REQUEST_CODE_10040005 = REQUEST_CODE_10040000 + 5;

    public final static int REQUEST_CODE_10040006 = REQUEST_CODE_10040000 + 6;

    public final static int REQUEST_CODE_10040007 = REQUEST_CODE_10040000 + 7;

    public final static int REQUEST_CODE_10040008 = REQUEST_CODE_10040000 + 8;

    public final static int REQUEST_CODE_10040009 = REQUEST_CODE_10040000 + 9;

    public final static int REQUEST_CODE_1004000A = REQUEST_CODE_10040000 + 10;

    public final static int REQUEST_CODE_1004000B = REQUEST_CODE_10040000 + 11;

    public final static int REQUEST_CODE_1004000C = REQUEST_CODE_10040000 + 12;

    public final static int REQUEST_CODE_1004000D = REQUEST_CODE_10040000 + 13;

    public final static int REQUEST_CODE_1004000E = REQUEST_CODE_10040000 + 14;

    /**
     * Fifth base, with just two members at offsets 1 and 2.
     */
    public final static int REQUEST_CODE_10050000 = 0x10050000;

    public final static int REQUEST_CODE_10050001 = REQUEST_CODE_10050000 + 1;

    public final static int REQUEST_CODE_10050002 = REQUEST_CODE_10050000 + 2;

    /**
     * Group 0x1006. Offsets 1 to 23 reach 0x10060017, since 23 = 0x17.
     */
    public final static int REQUEST_CODE_10060000 = 0x10060000;

    public final static int REQUEST_CODE_10060001 = REQUEST_CODE_10060000 + 1;

    public final static int REQUEST_CODE_10060002 = REQUEST_CODE_10060000 + 2;

    public final static int REQUEST_CODE_10060003 = REQUEST_CODE_10060000 + 3;

    public final static int REQUEST_CODE_10060004 = REQUEST_CODE_10060000 + 4;

    public final static int REQUEST_CODE_10060005 = REQUEST_CODE_10060000 + 5;

    public final static int REQUEST_CODE_10060006 = REQUEST_CODE_10060000 + 6;

    public final static int REQUEST_CODE_10060007 = REQUEST_CODE_10060000 + 7;

    public final static int REQUEST_CODE_10060008 = REQUEST_CODE_10060000 + 8;

    public final static int REQUEST_CODE_10060009 = REQUEST_CODE_10060000 + 9;

    public final static int REQUEST_CODE_1006000A = REQUEST_CODE_10060000 + 10;

    public final static int REQUEST_CODE_1006000B = REQUEST_CODE_10060000 + 11;

    public final static int REQUEST_CODE_1006000C = REQUEST_CODE_10060000 + 12;

    public final static int REQUEST_CODE_1006000D = REQUEST_CODE_10060000 + 13;

    public final static int REQUEST_CODE_1006000E = REQUEST_CODE_10060000 + 14;

    public final static int REQUEST_CODE_1006000F = REQUEST_CODE_10060000 + 15;

    /**
     * 0x10060000 + 16 = 0x10060010, the first member of this group whose name has a non-zero
     * second-to-last digit.
     */
    public final static int REQUEST_CODE_10060010 = REQUEST_CODE_10060000 + 16;

    public final static int REQUEST_CODE_10060011 = REQUEST_CODE_10060000 + 17;

    public final static int REQUEST_CODE_10060012 = REQUEST_CODE_10060000 + 18;

    public final static int REQUEST_CODE_10060013 = REQUEST_CODE_10060000 + 19;

    public final static int REQUEST_CODE_10060014 = REQUEST_CODE_10060000 + 20;

    public final static int REQUEST_CODE_10060015 = REQUEST_CODE_10060000 + 21;

    public final static int REQUEST_CODE_10060016 = REQUEST_CODE_10060000 + 22;

    public final static int REQUEST_CODE_10060017 = REQUEST_CODE_10060000 + 23;

    /**
     * Group 0x1007. Offsets 1 to 19 reach 0x10070013, since 19 is 0x13.
     */
    public final static int REQUEST_CODE_10070000 = 0x10070000;

    public final static int REQUEST_CODE_10070001 = REQUEST_CODE_10070000 + 1;

    public final static int REQUEST_CODE_10070002 = REQUEST_CODE_10070000 + 2;

    public final static int REQUEST_CODE_10070003 = REQUEST_CODE_10070000 + 3;

    public final static int REQUEST_CODE_10070004 = REQUEST_CODE_10070000 + 4;

    public final static int REQUEST_CODE_10070005 = REQUEST_CODE_10070000 + 5;

    public final static int REQUEST_CODE_10070006 = REQUEST_CODE_10070000 + 6;

    public final static int REQUEST_CODE_10070007 = REQUEST_CODE_10070000 + 7;

    public final static int REQUEST_CODE_10070008 = REQUEST_CODE_10070000 + 8;

    public final static int REQUEST_CODE_10070009 = REQUEST_CODE_10070000 + 9;

    public final static int REQUEST_CODE_1007000A = REQUEST_CODE_10070000 + 10;

    public final static int REQUEST_CODE_1007000B = REQUEST_CODE_10070000 + 11;

    public final static int REQUEST_CODE_1007000C = REQUEST_CODE_10070000 + 12;

    public final static int REQUEST_CODE_1007000D = REQUEST_CODE_10070000 + 13;

    public final static int REQUEST_CODE_1007000E = REQUEST_CODE_10070000 + 14;

    public final static int REQUEST_CODE_1007000F = REQUEST_CODE_10070000 + 15;

    public final static int REQUEST_CODE_10070010 = REQUEST_CODE_10070000 + 16;

    public final static int REQUEST_CODE_10070011 = REQUEST_CODE_10070000 + 17;

    public final static int REQUEST_CODE_10070012 = REQUEST_CODE_10070000 + 18;

    public final static int REQUEST_CODE_10070013 = REQUEST_CODE_10070000 + 19;

    /**
     * Group 0x1008, with two members: 0x10080001 and 0x10080002.
     */
    public final static int REQUEST_CODE_10080000 = 0x10080000;

    public final static int REQUEST_CODE_10080001 = REQUEST_CODE_10080000 + 1;

    public final static int REQUEST_CODE_10080002 = REQUEST_CODE_10080000 + 2;

    /**
     * Group 0x1009. Offsets 1 to 8 give 0x10090001 through 0x10090008; below 10 the decimal and
     * hex spellings agree.
     */
    public final static int REQUEST_CODE_10090000 = 0x10090000;

    public final static int REQUEST_CODE_10090001 = REQUEST_CODE_10090000 + 1;

    public final static int REQUEST_CODE_10090002 = REQUEST_CODE_10090000 + 2;

    public final static int REQUEST_CODE_10090003 = REQUEST_CODE_10090000 + 3;

    public final static int REQUEST_CODE_10090004 = REQUEST_CODE_10090000 + 4;

    public final static int REQUEST_CODE_10090005 = REQUEST_CODE_10090000 + 5;

    public final static int REQUEST_CODE_10090006 = REQUEST_CODE_10090000 + 6;

    public final static int REQUEST_CODE_10090007 = REQUEST_CODE_10090000 + 7;

    public final static int REQUEST_CODE_10090008 = REQUEST_CODE_10090000 + 8;

    /**
     * Group 0x1010. Its high half differs from every earlier base's, so GROUP_MASK keeps its codes
     * apart. Members reach offset 43, which is 0x2B, at 0x1010002B.
     */
    public final static int REQUEST_CODE_10100000 = 0x10100000;

    public final static int REQUEST_CODE_10100001 = REQUEST_CODE_10100000 + 1;

    public final static int REQUEST_CODE_10100002 = REQUEST_CODE_10100000 + 2;

    public final static int REQUEST_CODE_10100003 = REQUEST_CODE_10100000 + 3;

    public final static int REQUEST_CODE_10100004 = REQUEST_CODE_10100000 + 4;

    public final static int REQUEST_CODE_10100006 = REQUEST_CODE_10100000 + 6;

    public final static int REQUEST_CODE_10100007 = REQUEST_CODE_10100000 + 7;

    public final static int REQUEST_CODE_10100008 = REQUEST_CODE_10100000 + 8;

    public final static int REQUEST_CODE_10100009 = REQUEST_CODE_10100000 + 9;

    public final static int REQUEST_CODE_1010000A = REQUEST_CODE_10100000 + 10;

    public final static int REQUEST_CODE_1010000B = REQUEST_CODE_10100000 + 11;

    public final static int REQUEST_CODE_1010000C = REQUEST_CODE_10100000 + 12;

    public final static int REQUEST_CODE_1010000D = REQUEST_CODE_10100000 + 13;

    public final static int REQUEST_CODE_1010000E = REQUEST_CODE_10100000 + 14;

    public final static int REQUEST_CODE_1010000F = REQUEST_CODE_10100000 + 15;

    public final static int REQUEST_CODE_10100010 = REQUEST_CODE_10100000 + 16;

    public final static int REQUEST_CODE_10100011 = REQUEST_CODE_10100000 + 17;

    public final static int REQUEST_CODE_10100012 = REQUEST_CODE_10100000 + 18;

    public final static int REQUEST_CODE_10100013 = REQUEST_CODE_10100000 + 19;

    public final static int REQUEST_CODE_10100014 = REQUEST_CODE_10100000 + 20;

    public final static int REQUEST_CODE_10100015 = REQUEST_CODE_10100000 + 21;

    public final static int REQUEST_CODE_10100016 = REQUEST_CODE_10100000 + 22;

    public final static int REQUEST_CODE_10100017 = REQUEST_CODE_10100000 + 23;

    public final static int REQUEST_CODE_10100018 = REQUEST_CODE_10100000 + 24;

    public final static int REQUEST_CODE_10100019 = REQUEST_CODE_10100000 + 25;

    public final static int REQUEST_CODE_1010001A = REQUEST_CODE_10100000 + 26;

    public final static int REQUEST_CODE_1010001B = REQUEST_CODE_10100000 + 27;

    public final static int REQUEST_CODE_1010001C = REQUEST_CODE_10100000 + 28;

    public final static int REQUEST_CODE_1010001D = REQUEST_CODE_10100000 + 29;

    public final static int REQUEST_CODE_1010001E = REQUEST_CODE_10100000 + 30;

    public final static int REQUEST_CODE_1010001F = REQUEST_CODE_10100000 + 31;

    public final static int REQUEST_CODE_10100020 = REQUEST_CODE_10100000 + 32;

    public final static int REQUEST_CODE_10100021 = REQUEST_CODE_10100000 + 33;

    public final static int REQUEST_CODE_10100022 = REQUEST_CODE_10100000 + 34;

    public final static int REQUEST_CODE_10100023 = REQUEST_CODE_10100000 + 35;

    public final static int REQUEST_CODE_10100024 = REQUEST_CODE_10100000 + 36;

    public final static int REQUEST_CODE_10100025 = REQUEST_CODE_10100000 + 37;

    public final static int REQUEST_CODE_10100026 = REQUEST_CODE_10100000 + 38;

    public final static int REQUEST_CODE_10100027 = REQUEST_CODE_10100000 + 39;

    public final static int REQUEST_CODE_10100028 = REQUEST_CODE_10100000 + 40;

    public final static int REQUEST_CODE_10100029 = REQUEST_CODE_10100000 + 41;

    /**
     * Offset 42 is 0x2A, so this is 0x1010002A. The next name, ...2B, is offset 43, the group's
     * largest.
     */
    public final static int REQUEST_CODE_1010002A = REQUEST_CODE_10100000 + 42;

    public final static int REQUEST_CODE_1010002B = REQUEST_CODE_10100000 + 43;

    /**
     * Group 0x1011 holds three members, at offsets 1 to 3.
     */
    public final static int REQUEST_CODE_10110000 = 0x10110000;

    public final static int REQUEST_CODE_10110001 = REQUEST_CODE_10110000 + 1;

    public final static int REQUEST_CODE_10110002 = REQUEST_CODE_10110000 + 2;

    public final static int REQUEST_CODE_10110003 = REQUEST_CODE_10110000 + 3;

    /**
     * Group 0x1012 holds four members, at offsets 1 to 4, ending at 0x10120004.
     */
    public final static int REQUEST_CODE_10120000 = 0x10120000;

    public final static int REQUEST_CODE_10120001 = REQUEST_CODE_10120000 + 1;

    public final static int REQUEST_CODE_10120002 = REQUEST_CODE_10120000 + 2;

    public final static int REQUEST_CODE_10120003 = REQUEST_CODE_10120000 + 3;

    public final static int REQUEST_CODE_10120004 = REQUEST_CODE_10120000 + 4;

    /**
     * Group 0x1013. Its members reach offset 34, which is 0x22, at 0x10130022. Two of them, at
     * offsets 0xE and 0xF, are repeated under the alias names further down.
     */
    public final static int REQUEST_CODE_10130000 = 0x10130000;

    public final static int REQUEST_CODE_10130001 = REQUEST_CODE_10130000 + 1;

    public final static int REQUEST_CODE_10130002 = REQUEST_CODE_10130000 + 2;

    public final static int REQUEST_CODE_10130003 = REQUEST_CODE_10130000 + 3;

    public final static int REQUEST_CODE_10130004 = REQUEST_CODE_10130000 + 4;

    public final static int REQUEST_CODE_10130005 = REQUEST_CODE_10130000 + 5;

    public final static int REQUEST_CODE_10130006 = REQUEST_CODE_10130000 + 6;

    public final static int REQUEST_CODE_10130008 = REQUEST_CODE_10130000 + 8;

    public final static int REQUEST_CODE_10130009 = REQUEST_CODE_10130000 + 9;

    public final static int REQUEST_CODE_1013000A = REQUEST_CODE_10130000 + 10;

    public final static int REQUEST_CODE_1013000B = REQUEST_CODE_10130000 + 11;

    public final static int REQUEST_CODE_1013000C = REQUEST_CODE_10130000 + 12;

    /**
     * Offset 14 = 0xE. REQUEST_CODE_1013000E_ALIAS_1 through _5 hold this same value, 0x1013000E.
     */
    public final static int REQUEST_CODE_1013000E = REQUEST_CODE_10130000 + 14;

    /**
     * Offset 15 = 0xF, the value copied by the five REQUEST_CODE_1013000F_ALIAS names. A single
     * switch can use only one of these six names as a case label.
     */
    public final static int REQUEST_CODE_1013000F = REQUEST_CODE_10130000 + 15;

    public final static int REQUEST_CODE_10130010 = REQUEST_CODE_10130000 + 16;

    public final static int REQUEST_CODE_10130011 = REQUEST_CODE_10130000 + 17;

    public final static int REQUEST_CODE_10130012 = REQUEST_CODE_10130000 + 18;

    public final static int REQUEST_CODE_10130013 = REQUEST_CODE_10130000 + 19;

    public final static int REQUEST_CODE_10130014 = REQUEST_CODE_10130000 + 20;

    public final static int REQUEST_CODE_10130015 = REQUEST_CODE_10130000 + 21;

    public final static int REQUEST_CODE_10130016 = REQUEST_CODE_10130000 + 22;

    public final static int REQUEST_CODE_10130017 = REQUEST_CODE_10130000 + 23;

    public final static int REQUEST_CODE_10130018 = REQUEST_CODE_10130000 + 24;

    public final static int REQUEST_CODE_10130019 = REQUEST_CODE_10130000 + 25;

    public final static int REQUEST_CODE_1013001A = REQUEST_CODE_10130000 + 26;

    public final static int REQUEST_CODE_1013001B = REQUEST_CODE_10130000 + 27;

    public final static int REQUEST_CODE_1013001C = REQUEST_CODE_10130000 + 28;

    public final static int REQUEST_CODE_1013001D = REQUEST_CODE_10130000 + 29;

    public final static int REQUEST_CODE_1013001E = REQUEST_CODE_10130000 + 30;

    public final static int REQUEST_CODE_1013001F = REQUEST_CODE_10130000 + 31;

    public final static int REQUEST_CODE_10130020 = REQUEST_CODE_10130000 + 32;

    public final static int REQUEST_CODE_10130021 = REQUEST_CODE_10130000 + 33;

    public final static int REQUEST_CODE_10130022 = REQUEST_CODE_10130000 + 34;

    /**
     * Groups 0x1014 and 0x1015 each hold two members, at offsets 1 and 2.
     */
    public final static int REQUEST_CODE_10140000 = 0x10140000;

    public final static int REQUEST_CODE_10140001 = REQUEST_CODE_10140000 + 1;

    public final static int REQUEST_CODE_10140002 = REQUEST_CODE_10140000 + 2;

    public final static int REQUEST_CODE_10150000 = 0x10150000;

    public final static int REQUEST_CODE_10150001 = REQUEST_CODE_10150000 + 1;

    public final static int REQUEST_CODE_10150002 = REQUEST_CODE_10150000 + 2;

    /**
     * Group 0x1016 holds offsets 1 to 7, ending at 0x10160007.
     */
    public final static int REQUEST_CODE_10160000 = 0x10160000;

    public final static int REQUEST_CODE_10160001 = REQUEST_CODE_10160000 + 1;

    public final static int REQUEST_CODE_10160002 = REQUEST_CODE_10160000 + 2;

    public final static int REQUEST_CODE_10160003 = REQUEST_CODE_10160000 + 3;

    public final static int REQUEST_CODE_10160004 = REQUEST_CODE_10160000 + 4;

    public final static int REQUEST_CODE_10160005 = REQUEST_CODE_10160000 + 5;

    public final static int REQUEST_CODE_10160006 = REQUEST_CODE_10160000 + 6;

    public final static int REQUEST_CODE_10160007 = REQUEST_CODE_10160000 + 7;

    /**
     * Group 0x1017 holds offsets 1 to 5.
     */
    public final static int REQUEST_CODE_10170000 = 0x10170000;

    public final static int REQUEST_CODE_10170001 = REQUEST_CODE_10170000 + 1;

    public final static int REQUEST_CODE_10170002 = REQUEST_CODE_10170000 + 2;

    public final static int REQUEST_CODE_10170003 = REQUEST_CODE_10170000 + 3;

    public final static int REQUEST_CODE_10170004 = REQUEST_CODE_10170000 + 4;

    public final static int REQUEST_CODE_10170005 = REQUEST_CODE_10170000 + 5;

    /**
     * Group 0x1018 holds offsets 1 to 10; the tenth member is 0x1018000A.
     */
    public final static int REQUEST_CODE_10180000 = 0x10180000;

    public final static int REQUEST_CODE_10180001 = REQUEST_CODE_10180000 + 1;

    public final static int REQUEST_CODE_10180002 = REQUEST_CODE_10180000 + 2;

    public final static int REQUEST_CODE_10180003 = REQUEST_CODE_10180000 + 3;

    public final static int REQUEST_CODE_10180004 = REQUEST_CODE_10180000 + 4;

    public final static int REQUEST_CODE_10180005 = REQUEST_CODE_10180000 + 5;

    public final static int REQUEST_CODE_10180006 = REQUEST_CODE_10180000 + 6;

    public final static int REQUEST_CODE_10180007 = REQUEST_CODE_10180000 + 7;

    public final static int REQUEST_CODE_10180008 = REQUEST_CODE_10180000 + 8;

    public final static int REQUEST_CODE_10180009 = REQUEST_CODE_10180000 + 9;

    public final static int REQUEST_CODE_1018000A = REQUEST_CODE_10180000 + 10;

    /**
     * Group 0x1019 holds offsets 1 to 6.
     */
    public final static int REQUEST_CODE_10190000 = 0x10190000;

    public final static int REQUEST_CODE_10190001 = REQUEST_CODE_10190000 + 1;

    public final static int REQUEST_CODE_10190002 = REQUEST_CODE_10190000 + 2;

    public final static int REQUEST_CODE_10190003 = REQUEST_CODE_10190000 + 3;

    public final static int REQUEST_CODE_10190004 = REQUEST_CODE_10190000 + 4;

    public final static int REQUEST_CODE_10190005 = REQUEST_CODE_10190000 + 5;

    public final static int REQUEST_CODE_10190006 = REQUEST_CODE_10190000 + 6;

    /**
     * After 0x1019 comes 0x1020, again matching the hex digits of the name. This group holds
     * offsets 1 to 5.
     */
    public final static int REQUEST_CODE_10200000 = 0x10200000;

    public final static int REQUEST_CODE_10200001 = REQUEST_CODE_10200000 + 1;

    public final static int REQUEST_CODE_10200002 = REQUEST_CODE_10200000 + 2;

    public final static int REQUEST_CODE_10200003 = REQUEST_CODE_10200000 + 3;

    public final static int REQUEST_CODE_10200004 = REQUEST_CODE_10200000 + 4;

    public final static int REQUEST_CODE_10200005 = REQUEST_CODE_10200000 + 5;

    /**
     * Group 0x1021 holds offsets 1 to 3.
     */
    public final static int REQUEST_CODE_10210000 = 0x10210000;

    public final static int REQUEST_CODE_10210001 = REQUEST_CODE_10210000 + 1;

    public final static int REQUEST_CODE_10210002 = REQUEST_CODE_10210000 + 2;

    public final static int REQUEST_CODE_10210003 = REQUEST_CODE_10210000 + 3;

    /**
     * 0x10220000 and 0x10230000 stand alone, with no offset constants. Masking either with
     * GROUP_MASK returns the value unchanged.
     */
    public final static int REQUEST_CODE_10220000 = 0x10220000;

    public final static int REQUEST_CODE_10230000 = 0x10230000;

    // 与上面 0x1013000F / 0x1013000E 取值相同的请求码
    public final static int REQUEST_CODE_1013000F_ALIAS_1 = REQUEST_CODE_1013000F;
    /**
     * Each alias copies the named constant rather than a literal, so changing
     * REQUEST_CODE_1013000E or REQUEST_CODE_1013000F and recompiling moves every alias with it.
     * Classes compiled against the old value keep the old number they inlined.
     */
    public final static int REQUEST_CODE_1013000E_ALIAS_1 = REQUEST_CODE_1013000E;
    public final static int REQUEST_CODE_1013000F_ALIAS_2 = REQUEST_CODE_1013000F;
    public final static int REQUEST_CODE_1013000E_ALIAS_2 = REQUEST_CODE_1013000E;
    public final static int REQUEST_CODE_1013000F_ALIAS_3 = REQUEST_CODE_1013000F;
    public final static int REQUEST_CODE_1013000E_ALIAS_3 = REQUEST_CODE_1013000E;
    public final static int REQUEST_CODE_1013000F_ALIAS_4 = REQUEST_CODE_1013000F;
    public final static int REQUEST_CODE_1013000E_ALIAS_4 = REQUEST_CODE_1013000E;
    public final static int REQUEST_CODE_1013000F_ALIAS_5 = REQUEST_CODE_1013000F;
    public final static int REQUEST_CODE_1013000E_ALIAS_5 = REQUEST_CODE_1013000E;

    /**
     * Last group, 0x1024, with offsets 1 to 3. Like every other group, its high half is distinct
     * from all earlier bases.
     */
    public final static int REQUEST_CODE_10240000 = 0x10240000;
    public final static int REQUEST_CODE_10240001 = REQUEST_CODE_10240000 + 1;
    public final static int REQUEST_CODE_10240002 = REQUEST_CODE_10240000 + 2;
    /**
     * The largest code in the file, 0x10240003 = 270,794,755, is still far below
     * Integer.MAX_VALUE, so every request code is a positive int.
     */
    public final static int REQUEST_CODE_10240003 = REQUEST_CODE_10240000 + 3;

    /**
     * Keys are plain strings, and Java string equality is exact and case-sensitive, so any reader
     * must use these same constants or identical spellings.
     */
    public final static String KEY_MAINPAGE_MESSAGE_TYPE = "mainpage_message_type";
    public final static String KEY_MAINPAGE_MESSAGE_FILE = "mainpage_message_file";
    /**
     * Thirteen message type values, 0 through 12, each equal to the number in its name.
     */
    public static final int MAINPAGE_MESSAGE_TYPE_0 = 0;
    public static final int MAINPAGE_MESSAGE_TYPE_1 = 1;
    public static final int MAINPAGE_MESSAGE_TYPE_2 = 2;
    public static final int MAINPAGE_MESSAGE_TYPE_3 = 3;
    public static final int MAINPAGE_MESSAGE_TYPE_4 = 4;
    public static final int MAINPAGE_MESSAGE_TYPE_5 = 5;
    public static final int MAINPAGE_MESSAGE_TYPE_6 = 6;
    public static final int MAINPAGE_MESSAGE_TYPE_7 = 7;
    public static final int MAINPAGE_MESSAGE_TYPE_8 = 8;
    public static final int MAINPAGE_MESSAGE_TYPE_9 = 9;
    public static final int MAINPAGE_MESSAGE_TYPE_10 = 10;
    public static final int MAINPAGE_MESSAGE_TYPE_11 = 11;
    public static final int MAINPAGE_MESSAGE_TYPE_12 = 12;

    /**
     * Two more keys, spelled in snake_case like the main page keys. Being compile-time constants,
     * they are inlined at each use.
     */
    public final static String KEY_STUDIO_GROUP_ID = "studio_group_id";
    public final static String KEY_STUDIO_SHOW_TYPE = "studio_show_type";

    public final static String KEY_URL = "url";

    /**
     * STRING_VALUE_1 and STRING_VALUE_0 hold the digits as text, so comparing them with an int
     * needs parsing. Also, "1".equals(...) matches only that exact text, not " 1" or "01".
     */
    public final static String STRING_VALUE_1 = "1";
    public final static String STRING_VALUE_0 = "0";

    public final static String KEY_ACTION = "action";
    public final static String KEY_POSITION = "position";

    /**
     * Same text as STRING_VALUE_0. Compile-time string constants are interned, so even == between
     * the two is true, though equals does not depend on interning.
     */
    public final static String STRING_VALUE_0_2 = "0";

    public final static String STRING_VALUE_1_2 = "1";
    public final static String STRING_VALUE_2 = "2";
    /**
     * STRING_VALUE_1_3 and STRING_VALUE_1_2 both equal STRING_VALUE_1, while STRING_VALUE_2 is the
     * only "2".
     */
    public final static String STRING_VALUE_1_3 = "1";

    /**
     * Lower-case direction words; equals treats "Down" or "UP" as different values.
     */
    public final static String VALUE_DOWN = "down";

    public final static String VALUE_UP = "up";

    /**
     * An underscore-joined value, matching the snake_case style of the keys above.
     */
    public final static String VALUE_TO_COMMENT = "to_comment";
}
