// Stand-in for the game's BlockEntity: its type, position and level, and its save and load, which
// call saveAdditional and loadAdditional as the game's do.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

public class BlockEntity {
	private final BlockEntityType<?> type;
	protected final BlockPos worldPosition;
	protected @Nullable Level level;

	/**
	 * The block state is ignored and not stored, unlike the game's BlockEntity.
	 */
	public BlockEntity(BlockEntityType<?> type, BlockPos worldPosition, BlockState blockState) {
		this.type = type;
		this.worldPosition = worldPosition;
	}

	public Holder<BlockEntityType<?>> typeHolder() {
		return type.builtInRegistryHolder();
	}

	public boolean is(BlockEntityType<?> type) {
		return this.type == type;
	}

	public @Nullable Level getLevel() {
		return level;
	}

	public boolean hasLevel() {
		return level != null;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public BlockPos getBlockPos() {
		return worldPosition;
	}

	protected void saveAdditional(ValueOutput output) {
	}

	protected void loadAdditional(ValueInput input) {
	}

	/**
	 * Only what saveAdditional writes is saved; the game's also saves the block entity's
	 * components.
	 */
	public final void saveWithoutMetadata(ValueOutput output) {
		saveAdditional(output);
	}

	public final void loadWithComponents(ValueInput input) {
		loadAdditional(input);
	}
}
