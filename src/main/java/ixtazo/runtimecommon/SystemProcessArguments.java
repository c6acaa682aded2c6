/*
 * Accumulates command-line arguments, in order, in a mutable list. The fluent append and prepend
 * methods each return this so calls can be chained; SystemProcess consumes the list through
 * toArray, and toString renders it as one quoted command line.
 */
package ixtazo.runtimecommon;

import java.util.ArrayList;
import java.util.Arrays;

import linqbridge.linq.LinqMethods;

import ixtazo.hubedition.util.ArrayUtils;
import ixtazo.hubedition.util.TypeInformation;

public class SystemProcessArguments
{
	
	public static final TypeInformation<SystemProcessArguments> TypeInfo = TypeInformation.get(SystemProcessArguments.class);

	protected ArrayList<String> arguments;

	public SystemProcessArguments(String... arguments)
	{
		// Wrapping the values in a new ArrayList copies them, so later appends never write through
		// to the caller's array.
		this.arguments = new ArrayList<String>(ArrayUtils.fromIterable(Arrays.asList(arguments)));
	}

	public final SystemProcessArguments append(String argument)
	{
		return appendIf(true, argument);
	}

	public final SystemProcessArguments appendIf(boolean condition, String argument)
	{
		if (condition)
		{
			this.arguments.add(argument);
		}
		return this;
	}

	public final SystemProcessArguments append(String argumentName, String argumentValue)
	{
		return appendIf(true, argumentName, argumentValue);
	}

	public final SystemProcessArguments appendIf(boolean condition, String argumentName, String argumentValue)
	{
		if (condition)
		{
			this.arguments.add(argumentName);
			this.arguments.add(argumentValue);
		}
		return this;
	}

	public final SystemProcessArguments prepend(String argument)
	{
		return prependIf(true, argument);
	}

	public final SystemProcessArguments prependIf(boolean condition, String argument)
	{
		if (condition)
		{
			this.arguments.add(0, argument);
		}
		return this;
	}

	public final SystemProcessArguments prepend(String argumentName, String argumentValue)
	{
		return prependIf(true, argumentName, argumentValue);
	}

	public final SystemProcessArguments prependIf(boolean condition, String argumentName, String argumentValue)
	{
		if (condition)
		{
			// The name goes to index 0 and the value to index 1, keeping the pair in order ahead
			// of the existing entries: ["a"] with prepend("-o","x") becomes ["-o","x","a"].
			this.arguments.add(0, argumentName);
			this.arguments.add(1, argumentValue);
		}
		return this;
	}

	public final String[] toArray()
	{
		return this.arguments.toArray(new String[0]);
	}
	
	@Override
	public String toString()
	{
		// Arguments containing a space are wrapped in double quotes, and all arguments are joined
		// by single spaces, so ["-o","my file"] prints as -o "my file".
		return CollectionsExtensions.strCat(LinqMethods.<String,String>select(Arrays.asList(this.toArray()), arg -> (arg.indexOf (' ') == -1) ? arg : "\"" + arg + "\""), " " ) ;
	}
}
