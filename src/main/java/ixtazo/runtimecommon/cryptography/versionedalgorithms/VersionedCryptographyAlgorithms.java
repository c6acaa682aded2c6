/*
 * Holds an ordered list of algorithm versions and tags each output with the index of the version
 * that produced it, so later input can be routed back to that version. Output from index 0 is left
 * untagged; any other index n becomes separator, n, separator, then the output.
 * processAlgorithmResult parses such a tag, strips it, checks the chosen algorithm's
 * isisSecure$IVersionedCryptographyAlgorithm flag and passes the stripped text to a caller lambda.
 * The default separator is kept per type argument in a statics handler that is initialized before
 * it is read.
 */
package ixtazo.runtimecommon.cryptography.versionedalgorithms;

import java.util.HashMap;
import java.util.Map;

import ixtazo.hubedition.util.ArrayUtils;
import ixtazo.hubedition.util.IGenericObject;
import ixtazo.hubedition.util.RefParmHolder;
import ixtazo.hubedition.util.RefParmHolderInteger;
import ixtazo.hubedition.util.StaticsHandler;
import ixtazo.hubedition.util.StaticsHandlerFactory;
import ixtazo.hubedition.util.StringComparison;
import ixtazo.hubedition.util.StringUtils;
import ixtazo.hubedition.util.TryParseUtils;
import ixtazo.hubedition.util.TypeArguments;
import ixtazo.hubedition.util.TypeInformation;
import ixtazo.hubedition.util.delegates.Func;

public class VersionedCryptographyAlgorithms<TAlgorithm extends IVersionedCryptographyAlgorithm> implements IGenericObject
{
	private static final class VersionedCryptographyAlgorithmsStaticsHandler<TAlgorithm extends IVersionedCryptographyAlgorithm> extends StaticsHandler
	{
		public static final Map<TypeArguments, VersionedCryptographyAlgorithmsStaticsHandler> staticsHandlerMap = new HashMap<TypeArguments, VersionedCryptographyAlgorithmsStaticsHandler>();

		public String dEFAULT_ALGORITHM_ID_SEPARATORField;

		public void staticInit(TypeInformation<TAlgorithm> cls)
		{
			dEFAULT_ALGORITHM_ID_SEPARATORField = "$";
		}
	}

	public static final <TAlgorithm extends IVersionedCryptographyAlgorithm> String getDEFAULT_ALGORITHM_ID_SEPARATORField(TypeInformation<TAlgorithm> cls)
	{
		return (staticInitVersionedCryptographyAlgorithms(cls)).dEFAULT_ALGORITHM_ID_SEPARATORField;
	}

	public static final <TAlgorithm extends IVersionedCryptographyAlgorithm> void setDEFAULT_ALGORITHM_ID_SEPARATORField(TypeInformation<TAlgorithm> cls, String value)
	{
		(staticInitVersionedCryptographyAlgorithms(cls)).dEFAULT_ALGORITHM_ID_SEPARATORField = value;
	}

	/**
	 * The last entry counts as best, and each entry's position is the number written into tagged
	 * output, so reordering changes which algorithm earlier results map to.
	 */
	private TAlgorithm[] algorithms;
	private String separator;

	protected TypeInformation<TAlgorithm> classTypeArg_TAlgorithm;

	public VersionedCryptographyAlgorithms(TypeInformation<TAlgorithm> classTypeArg_TAlgorithm, String separator, TAlgorithm... algorithms)
	{
		// Ensures the per-type statics handler, and with it the default separator, is initialized
		// before this instance is used.
		staticInitVersionedCryptographyAlgorithms(classTypeArg_TAlgorithm);
		instanceInitVersionedCryptographyAlgorithms(classTypeArg_TAlgorithm);
		this.separator = separator;
		this.algorithms = algorithms;
	}
	
	@SuppressWarnings("unchecked")
	public VersionedCryptographyAlgorithms(TypeInformation<TAlgorithm> classTypeArg_TAlgorithm, TAlgorithm... algorithms)
	{
		// Uses the per-type default separator, which staticInit sets to "$" unless
		// setDEFAULT_ALGORITHM_ID_SEPARATORField changed it.
		this(classTypeArg_TAlgorithm, getDEFAULT_ALGORITHM_ID_SEPARATORField(classTypeArg_TAlgorithm), algorithms);
	}

	public final int getBestAlgorithmIndex()
	{
		// With an empty array this is -1, which getSpecificAlgorithmFromIndex rejects with an
		// IllegalStateException.
		return algorithms.length - 1;
	}

	public final int getSpecificAlgorithmIndex(TAlgorithm algorithm)
	{
		int algorithmIndex = ArrayUtils.indexOf(algorithms, algorithm);

		// A negative result from ArrayUtils.indexOf means the algorithm is not in this collection.
		if (algorithmIndex < 0) {
			throw new IllegalStateException("Algorithm not valid in this VersionedCryptographyAlgorithms collection");
		}

		return algorithmIndex;
	}

	public final String applyBestAlgorithm(String value)
	{
		return applySpecificAlgorithm(value, getBestAlgorithmIndex());
	}

	public final String applySpecificAlgorithm(String value, TAlgorithm algorithm)
	{
		return applySpecificAlgorithm(value, getSpecificAlgorithmIndex(algorithm));
	}

	public final String applySpecificAlgorithm(String value, int algorithmIndex)
	{
		IVersionedCryptographyAlgorithm algorithm = getSpecificAlgorithmFromIndex(algorithmIndex);
		

		// Checked before applying, so new output is never produced here by an algorithm that
		// reports itself insecure.
		if (!algorithm.isisSecure$IVersionedCryptographyAlgorithm()) {
			throw new IllegalStateException("Insecure algorithms are not allowed. Try using a secure algorithm instead.");
		}

		// Index 0 output carries no tag, which is why the parser treats untagged text as index 0.
		if (algorithmIndex == 0) {
			return algorithm.applyAlgorithm$IVersionedCryptographyAlgorithm(value);	
		} else {
			// For example separator "$", index 2 and algorithm output "abc" give "$2$abc".
			return StringUtils.format("{0}{1}{0}{2}", new Object[] {separator, algorithmIndex, algorithm.applyAlgorithm$IVersionedCryptographyAlgorithm(value)});
		}
	}

	public final <TResult> TResult processAlgorithmResult(TypeInformation<TResult> classTypeArg_TResult, String result, Func.Func2_Lambda<TAlgorithm, String, TResult> process)
	{
		return processAlgorithmResult(classTypeArg_TResult, result, process, true);
	}

	/**
	 * Parses the tag to pick the algorithm, then hands it and the text after the tag to process;
	 * passing false for resultMustBeSecure skips the security check, as
	 * decryptAllowingInsecureAlgorithms does.
	 */
	protected final <TResult> TResult processAlgorithmResult(TypeInformation<TResult> classTypeArg_TResult, String result, Func.Func2_Lambda<TAlgorithm, String, TResult> process,  boolean resultMustBeSecure)  
	{
		RefParmHolder<String> processedResult = new RefParmHolder<String>();

		int algorithmIndex = getAlgorithmIndexForAlgorithmResult(result, processedResult);
		// No bounds check is needed because the parser returns only 0 or an index already tested
		// against algorithms.length.
		TAlgorithm algorithm = algorithms[algorithmIndex];

		if (resultMustBeSecure && !algorithm.isisSecure$IVersionedCryptographyAlgorithm()) {
			throw new IllegalStateException("Insecure algorithms are not allowed. Try using a secure algorithm instead.");
		}

		return process.execute(algorithm, processedResult.getVal());
	}

	public final int getAlgorithmIndexForAlgorithmResult(String algorithmResult)
	{
		RefParmHolder<String> processedResult = new RefParmHolder<String>();
		return getAlgorithmIndexForAlgorithmResult(algorithmResult, processedResult);
	}

	/**
	 * Returns the tagged index and sets processedResult to the text after the second separator.
	 * With separator "$", "$2$abc" gives newResult "2$abc", the second separator at 1,
	 * processedResult "abc" and index 2 when at least three algorithms exist. Untagged text, or
	 * "$$abc" where the second separator sits at 0, returns 0 with processedResult still the whole
	 * input.
	 */
	private int getAlgorithmIndexForAlgorithmResult(String algorithmResult, RefParmHolder<String> processedResult)
	{
		processedResult.setVal(algorithmResult);

		int algorithmIndex = 0;

		if(algorithmResult.startsWith(separator))
		{
			String newResult = algorithmResult.substring(separator.length());

			int indexOfSecondSeparator = StringUtils.indexOf(newResult, separator, StringComparison.Ordinal);
			if (indexOfSecondSeparator <= 0 || indexOfSecondSeparator >= newResult.length())
				return algorithmIndex;
			int algorithmIndexFromResult;
			RefParmHolderInteger algorithmIndexFromResult_ref = new RefParmHolderInteger();
			processedResult.setVal(newResult.substring(indexOfSecondSeparator + separator.length()));
			// If the number fails to parse or lies outside the array, index 0 is returned while
			// processedResult already holds the text after the tag.
			if (!TryParseUtils.intTryParse(StringUtils.substring(newResult, 0, indexOfSecondSeparator), algorithmIndexFromResult_ref)
					|| (algorithmIndexFromResult = algorithmIndexFromResult_ref.getVal().intValue()) < 0
					|| algorithmIndexFromResult >= algorithms.length)
				return algorithmIndex;

			algorithmIndex = algorithmIndexFromResult;
		}
		return algorithmIndex;
	}

	public final TAlgorithm getSpecificAlgorithmFromIndex(int algorithmIndex)
	{
		// Guards both ends so a bad index raises IllegalStateException instead of an array index
		// exception.
		if (algorithmIndex < 0 || algorithmIndex > algorithms.length - 1) {
			throw new IllegalStateException("Algorithm index not valid in this VersionedCryptographyAlgorithms collection");
		}

		return algorithms[algorithmIndex];
	}

	public TypeInformation<?> getTypeInformation() {
		return TypeInformation.get(VersionedCryptographyAlgorithms.class, new TypeInformation[] {classTypeArg_TAlgorithm});
	}
	private final void instanceInitVersionedCryptographyAlgorithms(TypeInformation<TAlgorithm> classTypeArg_TAlgorithm){
		this.classTypeArg_TAlgorithm = classTypeArg_TAlgorithm;
	}

	protected static <TAlgorithm extends IVersionedCryptographyAlgorithm> VersionedCryptographyAlgorithmsStaticsHandler<TAlgorithm> staticInitVersionedCryptographyAlgorithms(TypeInformation<TAlgorithm> cls) {
		// Same lazy, lock-guarded initialization as the singleton base; here staticInit sets the
		// default separator once per type argument.
		VersionedCryptographyAlgorithmsStaticsHandler staticsHandler = (VersionedCryptographyAlgorithmsStaticsHandler) StaticsHandlerFactory.get(VersionedCryptographyAlgorithmsStaticsHandler.class, VersionedCryptographyAlgorithmsStaticsHandler.staticsHandlerMap, new TypeInformation[] {cls});
		if (!staticsHandler.isInitialized()) {
			synchronized (staticsHandler) {
				if (staticsHandler.isNew()) {
					staticsHandler.startInitialization();
					try {
						staticsHandler.staticInit(cls);
					}
					finally {
						staticsHandler.finishInitialization();
					}
				}
			}
		}
		return staticsHandler;
	}
}
