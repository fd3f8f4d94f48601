/* Target side of a DispatchTask built from an owner and a target. */
package unnamed;

public final class TaskTarget {
}
