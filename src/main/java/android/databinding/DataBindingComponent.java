package android.databinding;

/**
 * What the data binding compiler generates beside the bindings: the component handed to every
 * binding. The app has no instance binding adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
