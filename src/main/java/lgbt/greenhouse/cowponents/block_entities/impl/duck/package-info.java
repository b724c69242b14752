/**
 * Interfaces that the mixins add to game classes; non-null by default and not public API.
 */
@NullMarked
@ApiStatus.Internal
package lgbt.greenhouse.cowponents.block_entities.impl.duck;

import org.jetbrains.annotations.ApiStatus;
import org.jspecify.annotations.NullMarked;
