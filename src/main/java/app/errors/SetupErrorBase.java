package app.errors;

import com.prirador.shared.domain.model.Error;

/**
 * Base of setup errors.
 */
public abstract class SetupErrorBase implements Error {}
