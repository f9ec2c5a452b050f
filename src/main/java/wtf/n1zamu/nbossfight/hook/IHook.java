/*
 * Contract for optional integrations that report whether their dependency is present.
 */
package wtf.n1zamu.nbossfight.hook;

public interface IHook {

    boolean initialized();

}
