/*
 * Empty class implementing LevelPlayImpressionDataListener that declares no members of its own.
 */
package app.callbacks3;

import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;

public final class LevelPlayImpressionListener implements LevelPlayImpressionDataListener {}
