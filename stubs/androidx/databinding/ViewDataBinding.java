// Stands in for the data binding runtime (androidx.databinding), which no registry here serves:
// the base of the generated binding classes.
package androidx.databinding;

public abstract class ViewDataBinding {
}
