/*
 * Wraps a single Android lifecycle event so it can travel through flows.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle

class LifecycleEventHolder(val event: Lifecycle.Event)
