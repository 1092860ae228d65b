/*
 * Encrypts and decrypts byte arrays and UTF-8 strings with four key words, handling each 8-byte
 * block on its own. Each block gets an 8-round add, shift and xor mix over two 32-bit halves.
 * encrypt zero-pads the last block, and decrypt cuts its output at the first zero byte of the last
 * block. All arithmetic runs in longs masked to 32 bits by toUnsigned32.
 */
package com.nd.android.u.d.util;

import java.io.UnsupportedEncodingException;

public class XxteaCipher
{
	private static long toUnsigned32(long x)
	{
		return (x & 0xFFFFFFFFL);
	}

	private static long bytesToLong(byte[] b)
	{
		// Reads bytes big-endian, and the masks undo sign extension: {1,2,3,4} gives 0x01020304,
		// and a leading byte of -128 gives 0x80000000 rather than a negative value.
		long x1 = (b[0] << (24)) & 0xFF000000L;
		long x2 = (b[1] << (16)) & 0xFF0000;
		long x3 = (b[2] << (8)) & 0xFF00;
		long x4 = b[3] & 0xFF;
		return (x1 + x2 + x3 + x4);
	}

	private static byte[] longToBytes(long x, int size)
	{
		// Only the size 4 form is used here; it emits the low 32 bits big-endian.
		byte n1 = (byte) ((x & 0xFF000000) >> 24);
		byte n2 = (byte) ((x & 0xFF0000) >> 16);
		byte n3 = (byte) ((x & 0xFF00) >> 8);
		byte n4 = (byte) (x & 0xFF);
		if (4 == size)
		{
			return new byte[]
			{ n1, n2, n3, n4 };
		}
		else
		{
			byte n5 = (byte) (x >> 56);
			byte n6 = (byte) ((x >> 48) & 0xFF);
			byte n7 = (byte) ((x >> 40) & 0xFF);
			byte n8 = (byte) ((x >> 32) & 0xFF);
			return new byte[]
			{ n5, n6, n7, n8, n1, n2, n3, n4 };
		}
	}

	public static byte[] encryptString(String s, long[] key)
	{
		byte[] result = null;
		try
		{
			result = s.getBytes("utf-8");
			result = encrypt(result, key);
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	public static String decryptToString(byte[] src, int offset, int length, long[] key)
	{
		byte[] tar = new byte[length];
		System.arraycopy(src, offset, tar, 0, length);

		String result = null;
		try
		{
			result = new String(decrypt(tar, key), "utf-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return result;
	}

	public static byte[] encrypt(byte[] source, long[] key)
	{
		byte[] result = null;
		int sn = source.length;
		if (sn == 0)
		{
			return new byte[0];
		}

		int n = sn;
		if (0 < (sn % 8))
		{
			// Rounds the length up to a multiple of 8, so 13 bytes give 16.
			n = 8 - (sn % 8) + sn;
		}
		result = new byte[n];

		byte[] b1 = new byte[8];
		for (int i = 0; i < n; i += 8)
		{
			byte[] tmp = null;
			if ((sn - i) < 8)
			{
				System.arraycopy(source, i, b1, 0, sn - i);
				// b1 is reused across blocks, so the tail must be zeroed or it would keep bytes
				// from the previous block.
				for (int j = sn - i; j < 8; j++)
				{
					b1[j] = 0;
				}
			}
			else
			{
				System.arraycopy(source, i, b1, 0, 8);
			}
			tmp = encryptBlock(b1, key);
			System.arraycopy(tmp, 0, result, i, 8);
		}
		return result;
	}

	public static byte[] decrypt(byte[] source, long[] key)
	{
		byte[] result = null;
		// Input length must be a multiple of 8, or copying the last partial block throws; empty
		// input returns an empty array.
		int n = source.length;
		result = new byte[n];

		byte[] b1 = new byte[8];
		for (int i = 0; i < n; i += 8)
		{
			System.arraycopy(source, i, b1, 0, 8);
			byte[] tmp = decryptBlock(b1, key);

			if ((n - i) <= 8)
			{
				// 最后一块以第一个0字节作为结尾，没有0则整块保留
				int index = 8;
				for (int j = 0; j < 8; j++)
				{
					if (0 == tmp[j])
					{
						index = j;
						break;
					}
				}
				System.arraycopy(tmp, 0, result, i, index);

				// Example: 16 input bytes whose second block decrypts to a zero at position 2
				// yield 8 + 2 = 10 bytes.
				byte[] trimmed = new byte[n - 8 + index];
				System.arraycopy(result, 0, trimmed, 0, (n - 8) + index);

				return trimmed;
			}
			else
			{
				System.arraycopy(tmp, 0, result, i, 8);
			}
		}
		return result;
	}

	private static byte[] encryptBlock(byte[] source, long[] key)
	{
		long k0 = key[0];
		long k1 = key[1];
		long k2 = key[2];
		long k3 = key[3];

		long z = bytesToLong(new byte[]
		{ source[0], source[1], source[2], source[3] });
		long y = bytesToLong(new byte[]
		{ source[4], source[5], source[6], source[7] });
		// delta is an int literal and so sign-extends, but masking each sum keeps only its low 32
		// bits.
		long delta = 0x9e3779b9, sum = 0;
		long p, q;
		for (q = 8; 0 < q; q--)
		{
			sum = toUnsigned32(sum + delta);

			// y and z stay below 2^32, so >> 5 shifts in zeros.
			p = toUnsigned32((y << 4) + k0);
			p = toUnsigned32(z + sum) ^ p;
			p = toUnsigned32((y >> 5) + k1) ^ p;
			z = toUnsigned32(z + p);

			p = toUnsigned32((z << 4) + k2);
			p = toUnsigned32(y + sum) ^ p;
			p = toUnsigned32((z >> 5) + k3) ^ p;
			y = toUnsigned32(y + p);
		}
		byte[] b0 = longToBytes(z, 4);
		byte[] b1 = longToBytes(y, 4);

		return new byte[]
		{ b0[0], b0[1], b0[2], b0[3], b1[0], b1[1], b1[2], b1[3] };
	}

	private static byte[] decryptBlock(byte[] source, long[] key)
	{
		int q = 8;
		long k0 = key[0];
		long k1 = key[1];
		long k2 = key[2];
		long k3 = key[3];

		long z = bytesToLong(new byte[]
		{ source[0], source[1], source[2], source[3] });
		long y = bytesToLong(new byte[]
		{ source[4], source[5], source[6], source[7] });
		long delta = 0x9e3779b9L;
		// Equals delta added eight times and masked to 32 bits, which is the sum encryptBlock ends
		// with. The rounds therefore run backwards: y before z, subtracting, with sum stepped down
		// afterwards.
		long sum = Long.decode("0xF1BBCDC8");
		long p;

		for (int i = 0; i < q; i++)
		{
			p = toUnsigned32((z << 4) + k2);
			p = toUnsigned32(y + sum) ^ p;
			p = toUnsigned32((z >> 5) + k3) ^ p;
			y = toUnsigned32(y - p);

			p = toUnsigned32((y << 4) + k0);
			p = toUnsigned32(z + sum) ^ p;
			p = toUnsigned32((y >> 5) + k1) ^ p;
			z = toUnsigned32(z - p);

			sum = toUnsigned32(sum - delta);
		}

		byte[] b0 = longToBytes(z, 4);
		byte[] b1 = longToBytes(y, 4);

		return new byte[]
		{ b0[0], b0[1], b0[2], b0[3], b1[0], b1[1], b1[2], b1[3] };
	}
}
