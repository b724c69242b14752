/**
 * Types in this package are non-null by default and marked internal.
 */
@NullMarked
@ApiStatus.Internal
package lgbt.greenhouse.cowponents.block_entities.impl.neoforge;

import org.jetbrains.annotations.ApiStatus;
import org.jspecify.annotations.NullMarked;
