/*
 * Empty marker interface that declares no methods to implement.
 */
package app.property;

public interface Bindable
{
}
