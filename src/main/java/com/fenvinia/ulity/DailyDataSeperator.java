/*
 * Builds the two-byte request for a daily record: command byte 0x03 followed by the record number.
 */
package com.fenvinia.ulity;

public class DailyDataSeperator {
		private int Start;

        
        public DailyDataSeperator(int start) {       
              Start = start;    
        }   
        
        public int getStart() {
        		return Start;
        }
		
        public byte[] GetPacket() {
        		byte[] data = new byte[2];
                data[0] = 0x03;
                // The cast keeps only the low 8 bits, so a Start of 256 is sent as 0.
                data[1] = (byte)Start;

                return data;
        }
}
