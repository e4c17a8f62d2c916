// Stand-in for androidx.databinding.DataBindingComponent, which the data binding compiler generates for each
// app (databinding-runtime only refers to it). This app declares no instance binding adapters, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
