package ixtazo.runtimecommon;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.Random;

import ixtazo.hubedition.util.TypeInformation;

/// <summary>
/// Provides methods to generate random values,
/// using a fast and/or cryptographically secure RNG.
/// </summary>
/// <remarks>
/// If creating thread-sensitive value objects, consider
/// that the underlying RNG may not be thread safe.
/// </remarks>
public  class RandomGenerator extends Random
{
	public static final TypeInformation<RandomGenerator> TypeInfo = TypeInformation.get(RandomGenerator.class);

	/**
	 * Transient, so a deserialized instance reads false and behaves as non-secure.
	 */
	private transient boolean _isSecure;

	private  boolean isSecure() {
		return _isSecure;
	}

	private  void setIsSecure(boolean value) {
		_isSecure = value;
	}

	private  SecureRandom _secureRandom = new SecureRandom();
	/**
	 * Each instance has its own, so a seeded generator keeps its sequence whatever other generators
	 * are created.
	 */
	private  Random _random = new Random();

	// # region Buffer handling
	// Ensures every byte is newly random
	private  transient  byte[] randomPool;

	private  transient int randomPoolPosition;
	private  final static int bufferSize = 512;

	// # endregion

	/// <summary>
	/// Initializes the random pool buffer.
	/// </summary>
	private  void initBuffer()
	{
		if (randomPool == null || randomPool.length != bufferSize)
		{
			randomPool = new byte[bufferSize];
		}
	
		this._secureRandom.nextBytes(randomPool);
		randomPoolPosition = 0;
	}

	// # region Constructor

	/// <summary>
	/// Initializes a new instance of the <see cref="RandomGenerator"/> class.
	/// </summary>
	/// <param name="isSecure">
	/// True if the RNG should be cryptographically secure.
	/// </param>
	/// <param name="seed">
	/// The starting value of the pseudo-random number sequence.
	/// If this value is not set, a time-dependent default seed value is used.
	/// The optional <paramref name="seed"/> is ignored when generating
	/// a secure random sequence.</param>
	private  RandomGenerator(boolean isSecure, Integer seed)
	{
		this.setIsSecure( isSecure);

		if (!isSecure && seed!=null)
		{
			_random = new Random(seed);
		}
	}

	/// <summary>
	/// Creates an instance of the <see cref="RandomGenerator"/> class for
	/// generating a random sequence of numbers.
	/// </summary>
	/// <remarks>
	/// For creating cryptographically secure random number sequences.
	/// </remarks>
	public static RandomGenerator getSecureRandomGenerator()
	{
		return new RandomGenerator(true,null);
	}

	/// <summary>
	/// Creates an instance of the <see cref="RandomGenerator"/> class for
	/// generating a random sequence of numbers.
	/// </summary>
	/// <remarks>
	/// For creating fast, non-secure random number sequences that may be
	/// changing or same in every re-creation.
	/// </remarks>
	public static RandomGenerator getRandomGenerator()
	{
		return new RandomGenerator(false,null);
	}

	/// <summary>
	/// Creates an instance of the <see cref="RandomGenerator"/> class for
	/// generating a random sequence of numbers.
	/// </summary>
	/// <remarks>
	/// For creating fast, non-secure random number sequences
	/// that remain the same between re-creation as long as you're
	/// using the same data and keeping the same seed num.
	/// </remarks>
	public static RandomGenerator getRandomGenerator( int seed)
	{
		return new RandomGenerator(false,seed);
	}

	// # endregion

	// # region Random Get Methods

	/// <summary>
	/// Source of the inherited methods (nextInt(), nextLong, nextBoolean, ...): the secure
	/// generator when secure, else the instance's own generator.
	/// </summary>
	@Override
	protected int next(int bits)
	{
		return (this.isSecure() ? _secureRandom : _random).nextInt() >>> (32 - bits);
	}

	/// <summary>
	/// Generates a non-negative random integer. When secure, a
	/// cryptographically secure number generator is used.
	/// </summary>
	/// <returns>A 32-bit signed integer greater than or equal to zero.</returns>
	@SuppressWarnings("hiding")
	public  int next()
	{
		
		if (this.isSecure())
		{
			// getRandomUInt32 already masks to 31 bits, so the result is in [0, 2^31 - 1].
			return getRandomUInt32() & 0x7FFFFFFF;
		}
		
		return _random.nextInt(Integer.MAX_VALUE);
	}

	/// <summary>
	/// Generates a non-negative random integer less than <paramref name="maxValue"/>.
	/// </summary>
	/// <param name="maxValue">The exclusive upper bound of the random number returned.</param>
	@Override
	public int nextInt(int maxValue)
	{
		if (this.isSecure())
		{
			if (maxValue < 0)
			{
				throw new IllegalArgumentException("maxValue");
			}

			return next(0, maxValue);
		}

		// Non-secure mode keeps java.util.Random rules: maxValue must be positive.
		return _random.nextInt(maxValue);
	}

	/// <summary>
	/// Generates a random integer within the given range. When secure, a
	/// cryptographically secure number generator is used.
	/// </summary>
	/// <param name="minValue">The inclusive lower bound of the random number returned.</param>
	/// <param name="maxValue">The exclusive upper bound of the random number returned;
	///  must greater than or equal to <paramref name="minValue"/>.</param>
	@SuppressWarnings("static-access")
	public int next(int minValue, int maxValue)
	{
		if (this.isSecure())
		{
			
			// If both values are the same, return it
			if (minValue == maxValue)
			{
				return minValue;
			}

			if (minValue > maxValue)
			{
				throw new IllegalArgumentException("minValue");
			}

			// Computed in int before widening, so a range wider than Integer.MAX_VALUE overflows.
			// For example, next(-2^31, 2^31 - 1) gives a negative range.
			long signedRange = maxValue - minValue;
			long resultRand;

			/* We must throw out all results falling in the partial bucket right before
			 * the 2^31 boundary of the non-negative random values. */
			long upperBound = 0;
			long rand;
			do
			{
		    	rand = getRandomUInt32() & 0xFFFFFFFFL;
				// Rejection sampling. For a range of 10: 2^31 % 10 = 8, so values from 2147483640
				// upward are redrawn, which keeps every remainder equally likely.
				upperBound = (long) Math.pow(2, 31) - ((long) (Math.pow(2, 31)) % signedRange);
			} while (rand >= upperBound);

			resultRand = rand % signedRange;

			return minValue + (int) resultRand;
		}

		return (minValue == maxValue) ? minValue : minValue + _random.nextInt(maxValue - minValue);
	}

	/// <summary>
	/// Returns a random number between 0.0 and 1.0, with 1.0 being exclusive.
	/// </summary>
	/// <returns>A double-precision floating-point number that is greater than or equal to 0.0,
	/// and less than 1.0.</returns>
	@SuppressWarnings("hiding")
	public  double nextDouble()
	{
		
		if (this.isSecure())
		{
			// The numerator is at most 2^31 - 1 and the divisor is 2^31, so the result stays below
			// 1.0.
			return ((double) (getRandomUInt32()) / (((double) Integer.MAX_VALUE) + 1d));
		}
		
		return _random.nextDouble();
	}

	/// <summary>
	/// Fills the elements of a specified array of bytes with random numbers.
	/// </summary>
	/// <param name="buffer">
	/// An array of bytes to contain random numbers.
	/// </param>
	/// <exception cref="System.ArgumentException">
	/// If <paramref name="buffer"/> is an null reference (Nothing in Visual Basic).
	///</exception>

	@Override
	public void nextBytes(byte[] buffer)
	{
		
		if (this.isSecure())
		{
			if (buffer==null) {
				throw new IllegalArgumentException("buffer");
			}
			
			synchronized (this)
			{
				if (randomPool == null)
				{
					initBuffer();
				}

				// Small requests take bytes from the pool. Larger requests go straight to
				// SecureRandom so the 512-byte cap in ensureRandomBuffer is never hit.
				if (buffer.length <= randomPool.length)
				{
					int byteLength = buffer.length;

					ensureRandomBuffer(byteLength);

					System.arraycopy(randomPool, randomPoolPosition, buffer, 0, byteLength);

					randomPoolPosition = randomPoolPosition + byteLength;
				}
				else
				{
					_secureRandom.nextBytes(buffer);
				}
			}
		}
		else
		{
			_random.nextBytes(buffer);
		}
	}


	private  int getRandomUInt32()
	{
		int randomUInt32 = 0;
		synchronized (this)
		{
			int byteLength = 4;

			ensureRandomBuffer(byteLength);
			
			// Reads 4 bytes big-endian and clears the sign bit, so despite the name only 31 bits
			// are random.
			randomUInt32 =  (ByteBuffer.wrap(randomPool, randomPoolPosition, byteLength).getInt()) & 0x7FFFFFFF;

			randomPoolPosition = randomPoolPosition + byteLength;
		}

		return randomUInt32;
	}

	/**
	 * The caller must hold the lock on this. The pool is created lazily, and if fewer than
	 * requiredBytes remain the remaining bytes are thrown away.
	 */
	private  void ensureRandomBuffer(int requiredBytes)
	{
		if (randomPool==null){
			initBuffer();	
		}
		

		//validate there is enough space in the buffer to return the
		//requested byte number
		if (requiredBytes > randomPool.length)
		{
			throw new IllegalArgumentException("requiredBytes cannot be greater than random buffer");
		}

		//if there's not enough space in the pool, we have to generate
		//a new buffer
		if (randomPool.length - randomPoolPosition < requiredBytes)
		{
			//buffer must be reinitialized
			initBuffer();
		}
	}

	// # endregion
}
