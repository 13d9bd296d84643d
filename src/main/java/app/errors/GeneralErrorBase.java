package app.errors;

import com.prirador.shared.domain.model.Error;

/**
 * Base of general errors.
 */
public abstract class GeneralErrorBase implements Error {}
