package model;

/**
 * Enum class defining the different types of external content.
 *
 * - `ExternalContent`: Represents regular external content within the application.
 */
public enum ExternalContentType {
    ExternalContent
}
