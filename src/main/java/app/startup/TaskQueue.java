/*
 * LinkedList subclass with no added members. It extends the raw type, so its elements are plain
 * Objects.
 */
package app.startup;

import java.util.LinkedList;

public final class TaskQueue extends LinkedList {
}
