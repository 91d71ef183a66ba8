/*
 * Static helpers that read bits of a byte or byte array as "0"/"1" strings, set bits in a byte
 * from flag arguments, and turn a binary string back into an int. Bit 0 is the least significant
 * bit.
 */
package com.proyecto.tgband.lib.PersonalizacionVistasLed;

public class BitOperation {

    public BitOperation() {

    }

    public static String CheckBit(byte data, int pos)
    {
        // Shifts right by pos and keeps the lowest bit, e.g. 0x04 at pos 2 gives "1".
        return ((data >> pos) & 1) == 1 ? "1" : "0";
    }

    public static String CheckBit(byte[] data , int pos)
    {
        // Bit n lives in byte n/8 at position n%8, so pos 10 reads bit 2 of data[1].
        int index = pos /8;
        int bitposition = pos % 8;
        return ((data[index] >> bitposition) & 1 )== 1 ? "1" : "0";
    }

    public static String CheckBit(byte data, int Mbit,int LBit)
    {
        String Result="";
        // Reads from Mbit down to LBit, most significant first: 0x06 over 2..0 gives "110". If
        // Mbit < LBit the result is empty.
        for(int i=Mbit;i>=LBit;i--)
        {
            Result += CheckBit(data,i);
        }
        return Result;
    }

    public static String CheckBit(byte[] data, int Mbit,int LBit)
    {
        String Result="";
        for(int i=Mbit;i>=LBit;i--)
        {
            Result += CheckBit(data,i);
        }
        return Result;
    }

    /**
     * Only sets bits: a flag equal to 1 sets a bit (b1 is bit 0 up to b8 is bit 7), and any other
     * flag leaves that bit as it was.
     */
    public static byte SetBit(byte data,int b1,int b2,int b3,int b4,int b5,int b6,int b7,int b8)
    {
        if(b1==1)
        {
            data = (byte)(data|0x01);
        }

        if(b2==1)
        {
            data = (byte)(data|0x02);
        }

        if(b3==1)
        {
            data = (byte)(data|0x04);
        }

        if(b4==1)
        {
            data = (byte)(data|0x08);
        }

        if(b5==1)
        {
            data = (byte)(data|0x10);
        }

        if(b6==1)
        {
            data = (byte)(data|0x20);
        }

        if(b7==1)
        {
            data = (byte)(data|0x40);
        }

        if(b8==1)
        {
            data = (byte)(data|0x80);
        }

        return data;
    }

    public static int BitToInteger(String data)
    {
        int Result=0;
        int Multi=1;
        // Reads digits right to left, doubling the weight each step: "110" gives 0*1+1*2+1*4=6. An
        // empty string gives 0.
        for(int i=data.length()-1;i>=0;i--)
        {
            Result += Integer.valueOf(data.substring(i,i+1)) *Multi;
            Multi *=2;
        }
        return Result;
    }


}
