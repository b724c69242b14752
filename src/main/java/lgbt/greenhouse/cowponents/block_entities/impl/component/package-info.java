/**
 * Non-null by default, and flagged as internal, not public API.
 */
@NullMarked
@ApiStatus.Internal
package lgbt.greenhouse.cowponents.block_entities.impl.component;

import org.jetbrains.annotations.ApiStatus;
import org.jspecify.annotations.NullMarked;
