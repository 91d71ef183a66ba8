/*
 * Splits the minute records from Start down to End into request packets of 80 records each,
 * working backwards. Each GetPacket call encodes the current window and moves Pointer down by 80,
 * and callers keep requesting while AllSent is true. setDelay moves the start up by one and
 * restarts from it.
 */
package com.fenvinia.ulity;

public class MinuteDataSeperator {
        /**
         * Pointer is the highest record index of the next window.
         */
        private int Start,End,Pointer;

        public MinuteDataSeperator(int start, int end) {
        		Start = start;
                End = end;
                Pointer = Start;
        }
        
        public void setDelay() {
        		// Start stops advancing once it reaches 10080.
        		if (Start<10080) {
        			Start += 1;
        			Pointer = Start;
        		}
        }
        
        public int getStart() {
        		return Start;
        }
        
        public int getEnd() {
        		return End;
        }
        
        /**
         * Despite its name, returns true while Pointer has not passed End, meaning more packets
         * remain.
         */
        public boolean AllSent() {
                return Pointer<=End;
        }
        
        public byte[] GetPacket() {
                byte[] data = new byte[5];
                data[0] = 0x01;
                // Final short window. For example, with Start 200 and End 100, the first call
                // takes the else branch (bytes 200, 0, 121, 0); the second call at Pointer 120
                // lands here and sends 20, 0, 0, 0, after which AllSent is false.
                if (Pointer-80<End) {
                        data[1] = (byte)((Pointer-End)%256);
                        data[2] = (byte)((Pointer-End)/256);
                        data[3] = (byte)(0);
                        data[4] = (byte)(0);
                }
                else {
                        // The window spans Pointer-79 to Pointer, 80 records, and each value is
                        // sent low byte first.
                        int temppointer = Pointer-79;
                        data[1] = (byte)(Pointer%256);
                        data[2] = (byte)(Pointer/256);
                        data[3] = (byte)(temppointer%256);
                        data[4] = (byte)(temppointer/256);
                }
                Pointer -= 80;
                return data;
        }
}
