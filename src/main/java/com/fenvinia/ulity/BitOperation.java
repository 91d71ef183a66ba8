/*
 * Reads single bits or bit ranges of a byte or byte array as strings of "1" and "0", sets bits in
 * a byte, and turns such a string back into an int. Ranges are read from the high bit down to the
 * low bit, so CheckBit(data,7,4) yields the upper nibble most-significant first, and BitToInteger
 * can convert it directly.
 */
package com.fenvinia.ulity;

public class BitOperation {
        public static String CheckBit(byte data, int pos) {
                // Masking with 0x01 keeps only the shifted-down bit, so a negative byte still
                // reads correctly for pos 0 to 7.
                return ((data>>pos)&0x01)==(byte)0x01?"1":"0";
        }
        public static String CheckBit(byte[] data, int pos) {
        		// Bit positions run across the whole array, eight per byte; e.g. pos 10 reads bit
        		// 2 of data[1].
        		int index = pos/8;
        		int bitposition = pos%8;
                return ((data[index]>>bitposition)&0x01)==(byte)0x01?"1":"0";
        }
        
        /**
         * Walks from Mbit down to LBit inclusive; if Mbit is below LBit the result is an empty
         * string.
         */
        public static String CheckBit(byte data, int Mbit, int LBit) {
                String Result = "";
                for (int i=Mbit; i>=LBit; i--)
                        Result += CheckBit(data,i);

                return Result;
        }
        
        public static String CheckBit(byte[] data, int Mbit, int LBit) {
                String Result = "";
                for (int i=Mbit; i>=LBit; i--)
                        Result += CheckBit(data,i);

                return Result;
        }
        
        /**
         * b1 maps to bit 0 and b8 to bit 7; only the value 1 sets a bit, and bits already set in
         * data are never cleared.
         */
        public static byte SetBit(byte data, int b1, int b2, int b3, int b4, int b5, int b6, int b7, int b8) {
        		if(b1==1)
        		data |= 1<<0;
        		if(b2==1)
        		data |= 1<<1;
        		if(b3==1)
        		data |= 1<<2;
        		if(b4==1)
        		data |= 1<<3;
        		if(b5==1)
        		data |= 1<<4;
        		if(b6==1)
        		data |= 1<<5;
        		if(b7==1)
        		data |= 1<<6;
        		if(b8==1)
        		return (byte) (data |= 1<<7);
        		
        		return data;
        }
        
        /**
         * Each character is parsed as a decimal digit and weighted by powers of two from the
         * right; "101" gives 1*1+0*2+1*4 = 5, an empty string gives 0, and a non-digit throws
         * NumberFormatException.
         */
        public static int BitToInteger(String data) {
        		int Multi = 1;
        		int Result = 0;
        		for (int i=data.length()-1; i>=0; i--) {
        			Result += Integer.valueOf(data.substring(i,i+1))*Multi;
        			Multi *= 2;
        		}
        		return Result;
        }
}
