package options;

/**
 * Options a caller may hand to CustomObserver with its context. CustomObserver keeps none of
 * them: it always reports errors with its own toasts, so the options carry no settings.
 */
public class ObserverOptions {
}
