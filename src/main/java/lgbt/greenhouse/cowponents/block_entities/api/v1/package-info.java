@NullMarked
package lgbt.greenhouse.cowponents.block_entities.api.v1;

import org.jspecify.annotations.NullMarked;
