/**
 * Treats every type in this package as non-null unless marked nullable.
 */
@NullMarked
package lgbt.greenhouse.cowponents.block_entities.api.v1.extension;

import org.jspecify.annotations.NullMarked;
