/*
 * Exposes a pair's two values, both typed as Object.
 */
package ixtazo.runtimecommon;

public interface IPair
{
	public Object getFirst$IPair();
	public Object getSecond$IPair();
}
