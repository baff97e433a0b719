/*
 * A cape picker screen with two tabs, one for gold capes and one for the rest. It lists the
 * filtered capes five per page, with favorites first, and marks each row with a star. Each call to
 * func_73866_w_ rebuilds every button from the current page, search text and favorites.
 * func_146284_a maps a clicked button ID back to a list index and then selects, favorites, pages
 * or confirms. Selecting a cape only changes the static previewCapeOverride, which render code can
 * read through getPreviewCapeOverride, and the preview model in CapeHandler. Confirming applies
 * the cape locally, sends a PacketSyncCape to the server and closes the screen.
 */
package net.ixlanex.capemod;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

/**
 * Each instance is bound to one tab, so switching tabs opens a new instance instead of changing
 * this one.
 */
public class GuiIxlaNexMenu extends GuiScreen {

	private final boolean isGoldTab;
	private int page = 0;
	/**
	 * The button ID ranges 1000–1004 and 7000–7004 in the click handler assume exactly five rows
	 * per page.
	 */
	private static final int CAPES_PER_PAGE = 5;
	private GuiTextField searchField;
	private String searchFilter = "";

	/**
	 * Static, so favorites are shared by all instances and loaded from CapeConfig only once,
	 * guarded by favoritesLoaded.
	 */
	private static final Set<String> FAVORITES = new HashSet<>();
	private static boolean favoritesLoaded = false;
	private CustomCape selectedCapeForPreview = null; // Currently selected for preview/confirmation
	/**
	 * Read once per instance in func_73866_w_, and set back to null by Debug so the next rebuild
	 * reads it again.
	 */
	private CustomCape originalPlayerCape = null; // Cape currently applied to the player
	/**
	 * Static so it can be read without an instance; it is cleared on tab switch, confirm, debug
	 * and close.
	 */
	private static CustomCape previewCapeOverride = null;
	/**
	 * Set at construction, so Previous and Next clicks within 250 ms of opening the screen are
	 * ignored.
	 */
	private long lastActionTime = 0;

	public GuiIxlaNexMenu(boolean isGoldTab) {
		this.isGoldTab = isGoldTab;
		this.lastActionTime = System.currentTimeMillis();
	}

	@Override
	public void func_73866_w_() {
		// The button list is cleared first because this method runs again on every page change,
		// favorite toggle and search edit.
		this.field_146292_n.clear();
		this.field_146291_p = true;

		if (!favoritesLoaded) {
			FAVORITES.clear();
			FAVORITES.addAll(CapeConfig.loadFavorites());
			favoritesLoaded = true;
		}

		// Only the first rebuild with a player present captures the cape the player is wearing.
		if (originalPlayerCape == null && field_146297_k.field_71439_g != null) {
			originalPlayerCape = CapeHandler.getCurrentCape(field_146297_k.field_71439_g);
		}

		int centerX = this.field_146294_l / 2;
		// The top bar sits at 8% of the height but no higher than y=10. For a height of 240 this
		// gives 19, so the search field is at 43 and the list at 67.
		int topBarY = Math.max(10, (int) (this.field_146295_m * 0.08));
		int searchY = topBarY + 24;
		int listStartY = searchY + 24;

		// The text field is recreated on every rebuild, so its text is restored from searchFilter
		// and its focus starts off.
		searchField = new GuiTextField(999, field_146289_q, centerX - 100, searchY, 200, 18);
		searchField.func_146203_f(32);
		searchField.func_146180_a(searchFilter);
		searchField.func_146195_b(false);

		// Tab buttons
		this.field_146292_n.add(new GuiButton(100, centerX - 155, topBarY, 150, 20, "Capes"));
		this.field_146292_n.add(new GuiButton(101, centerX + 5, topBarY, 150, 20, "Exclusive Capes (Gold)"));
		// The button for the tab already shown is disabled.
		for (GuiButton btn : field_146292_n) {
			if (btn.field_146127_k == 100 && !isGoldTab) btn.field_146124_l = false;
			if (btn.field_146127_k == 101 && isGoldTab) btn.field_146124_l = false;
		}

		List<CustomCape> filteredCapes = getFilteredCapes();
		// For example, 12 capes give ceil(2.4) = 3 pages, and an empty list still counts as 1
		// page. The clamp pulls page back when a narrower search shrinks the list.
		int maxPages = Math.max(1, (int) Math.ceil(filteredCapes.size() / (double) CAPES_PER_PAGE));
		if (page >= maxPages) page = maxPages - 1;

		int startIndex = page * CAPES_PER_PAGE;
		// On page 2 with 12 capes, the rows cover indices 10 to 11, so only two rows are drawn.
		int endIndex = Math.min(startIndex + CAPES_PER_PAGE, filteredCapes.size());

		int loopIndex = 0;
		for (int i = startIndex; i < endIndex; i++) {
			CustomCape cape = filteredCapes.get(i);
			boolean isFav = FAVORITES.contains(cape.getName());
			String label = (isFav ? EnumChatFormatting.YELLOW + "★ " : "") + cape.getName();

			if (isGoldTab) {
				// On the gold tab the whole label is rebuilt, so gold or dark gray for permission
				// replaces the yellow favorite color.
				boolean hasPerm = CapeHandler.hasGoldCapePermission(field_146297_k.field_71439_g.func_110124_au(), cape.getName());
				label = (hasPerm ? EnumChatFormatting.GOLD : EnumChatFormatting.DARK_GRAY) + (isFav ? "★ " : "") + cape.getName();
			}

			// Button IDs are relative to the page (row 0–4). The click handler adds page*5 to get
			// the list index.
			this.field_146292_n.add(new GuiButton(1000 + loopIndex, centerX - 145, listStartY + (loopIndex * 24), 160, 20, label));
			this.field_146292_n.add(new GuiButton(7000 + loopIndex, centerX + 18, listStartY + (loopIndex * 24), 20, 20, isFav ? "★" : "☆"));
			loopIndex++;
		}

		// The pagination row is placed below five full rows, whatever the row count, so it does
		// not move on a short last page.
		int paginationY = listStartY + (CAPES_PER_PAGE * 24) + 4;
		if (page > 0) this.field_146292_n.add(new GuiButton(200, centerX - 145, paginationY, 78, 20, "<< Previous"));
		if (endIndex < filteredCapes.size()) this.field_146292_n.add(new GuiButton(201, centerX - 63, paginationY, 78, 20, "Next >>"));

		this.field_146292_n.add(new GuiButton(300, centerX - 145, paginationY + 24, 183, 20, EnumChatFormatting.RED + "Debug (Refresh)"));

		// Right Side: Confirm Button
		int rightPanelX = centerX + 65;
		int confirmY = listStartY + 133;
		this.field_146292_n.add(new GuiButton(400, rightPanelX, confirmY, 110, 20, EnumChatFormatting.GREEN + "Confirm Cape"));

		// Update preview override for the 3D model render
		previewCapeOverride = (selectedCapeForPreview != null) ? selectedCapeForPreview : originalPlayerCape;
		// The preview shows the selected cape if there is one, otherwise the cape the player is
		// wearing.
		if (field_146297_k.field_71439_g != null) {
			CapeHandler.setCapePreviewModel(field_146297_k.field_71439_g, previewCapeOverride);
		}
	}

	/**
	 * Returns the capes for the current tab whose names contain the search text, ignoring case.
	 * Favorites come first, and each group keeps the order of CapeHandler.getAllCapes.
	 */
	private List<CustomCape> getFilteredCapes() {
		// Favorites first, then the rest
		List<CustomCape> favList = new ArrayList<>();
        List<CustomCape> normalList = new ArrayList<>();
        String lowerFilter = searchFilter.toLowerCase();

        for (CustomCape cape : CapeHandler.getAllCapes()) {
            // A cape appears only on its own tab: gold capes on the gold tab, all others on the
            // normal tab.
            boolean isGold = CapeHandler.isGoldCape(cape.getName());
            
            // Tab separation
            if ((isGoldTab && isGold) || (!isGoldTab && !isGold)) {
                // Search filter
                if (searchFilter.isEmpty() || cape.getName().toLowerCase().contains(lowerFilter)) {
                    // The contains checks skip a cape object that is already in the list.
                    // CustomCape does not override equals, so only the same instance counts as a
                    // duplicate.
                    if (FAVORITES.contains(cape.getName())) {
                        if (!favList.contains(cape)) favList.add(cape);
                    } else {
                        if (!normalList.contains(cape)) normalList.add(cape);
                    }
                }
            }
        }

        List<CustomCape> combined = new ArrayList<>();
        combined.addAll(favList);
        combined.addAll(normalList);
        
        return combined;
	}

	@Override
	protected void func_146284_a(GuiButton button) throws IOException {
		// The 250 ms throttle applies only to Previous (200) and Next (201). Other buttons are
		// never delayed.
		long currentTime = System.currentTimeMillis();
		// Prevent super-fast clicking on pagination buttons
		if ((button.field_146127_k == 200 || button.field_146127_k == 201) && currentTime - lastActionTime < 250) {
			return;
		}

		// A tab switch clears the preview before opening a fresh screen, so the old selection does
		// not carry over.
		if (button.field_146127_k == 100 || button.field_146127_k == 101) {
			previewCapeOverride = null;
			page = 0;
			if (field_146297_k.field_71439_g != null) CapeHandler.setCapePreviewModel(field_146297_k.field_71439_g, null);
			field_146297_k.func_147108_a(new GuiIxlaNexMenu(button.field_146127_k == 101));
			return;
		}

		if (button.field_146127_k == 200) { // Prev
			if (page > 0) { page--; lastActionTime = System.currentTimeMillis(); func_73866_w_(); }
		} else if (button.field_146127_k == 201) { // Next
			List<CustomCape> filteredCapes = getFilteredCapes();
			// The page count is computed again because favorites or search may have changed since
			// the last rebuild.
			int maxPages = (int) Math.ceil(filteredCapes.size() / (double) CAPES_PER_PAGE);
			if (page < maxPages - 1) { page++; lastActionTime = System.currentTimeMillis(); func_73866_w_(); }
		} 
		else if (button.field_146127_k == 300) { // Reset / Debug
			// Debug drops all local selection state and resets the cape locally. It then sends an
			// empty name, which the server handler treats as a reset, and closes the screen.
			originalPlayerCape = null;
			previewCapeOverride = null;
			if (field_146297_k.field_71439_g != null) CapeHandler.setCapePreviewModel(field_146297_k.field_71439_g, null);
			CapeHandler.resetCape(field_146297_k.field_71439_g);
			
			CapeMod.network.sendToServer(new PacketSyncCape(field_146297_k.field_71439_g.func_110124_au(), ""));
			
			field_146297_k.func_147108_a(null);
		}
		else if (button.field_146127_k == 400) { // Confirm
			if (selectedCapeForPreview != null) {
				// Gold permission is checked here before sending, and the server handler checks it
				// again on receipt.
				if (isGoldTab && !CapeHandler.hasGoldCapePermission(field_146297_k.field_71439_g.func_110124_au(), selectedCapeForPreview.getName())) {
					field_146297_k.field_71439_g.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + "You don't have permission for this exclusive cape!"));
					return;
				}

				// The preview override is cleared before the real cape is set, so the model shows
				// the applied cape and not the preview.
				originalPlayerCape = selectedCapeForPreview;
				previewCapeOverride = null;
				if (field_146297_k.field_71439_g != null) CapeHandler.setCapePreviewModel(field_146297_k.field_71439_g, null);
				CapeHandler.setCape(field_146297_k.field_71439_g, selectedCapeForPreview);

				CapeMod.network.sendToServer(new PacketSyncCape(field_146297_k.field_71439_g.func_110124_au(), selectedCapeForPreview.getName()));
				
				field_146297_k.func_147108_a(null);
			} else {
				field_146297_k.field_71439_g.func_145747_a(new ChatComponentText(EnumChatFormatting.YELLOW + "Select a cape from the list first!"));
			}
		}
		else if (button.field_146127_k >= 7000 && button.field_146127_k < 7005) { // Favorite Toggle
			// Maps the star button back to the list. For example, button 7002 on page 1 gives
			// index 1*5+2 = 7.
			int index = page * CAPES_PER_PAGE + (button.field_146127_k - 7000);
			List<CustomCape> filtered = getFilteredCapes();
			if (index >= 0 && index < filtered.size()) {
				String capeName = filtered.get(index).getName();
				if (FAVORITES.contains(capeName)) FAVORITES.remove(capeName);
				else FAVORITES.add(capeName);
				// The whole set is saved on each toggle, and the rebuild moves the cape into or
				// out of the favorites group.
				CapeConfig.saveFavorites(FAVORITES);
				func_73866_w_();
			}
		} 
		else if (button.field_146127_k >= 1000 && button.field_146127_k < 1005) { // Select Cape
			int index = page * CAPES_PER_PAGE + (button.field_146127_k - 1000);
			List<CustomCape> filtered = getFilteredCapes();
			if (index >= 0 && index < filtered.size()) {
				// Selecting only updates the preview. Nothing is applied or sent until Confirm.
				selectedCapeForPreview = filtered.get(index);
				previewCapeOverride = selectedCapeForPreview;
				if (field_146297_k.field_71439_g != null) CapeHandler.setCapePreviewModel(field_146297_k.field_71439_g, selectedCapeForPreview);
			}
		}
	}

	@Override
	public void func_146281_b() {
		// Closing the screen clears the preview, so the model shows the real cape again.
		previewCapeOverride = null;
		if (field_146297_k.field_71439_g != null) {
			CapeHandler.setCapePreviewModel(field_146297_k.field_71439_g, null);
		}
		super.func_146281_b();
	}

	public static CustomCape getPreviewCapeOverride() {
		return previewCapeOverride;
	}

	@Override
	protected void func_73869_a(char typedChar, int keyCode) throws IOException {
		// The old text is kept so that keys the field handles without changing its text, such as
		// arrow keys, do not reset the page.
		String oldText = searchField.func_146179_b();
		if (searchField.func_146201_a(typedChar, keyCode)) {
			searchFilter = searchField.func_146179_b();
			if (!oldText.equals(searchFilter)) {
				page = 0;
				// The rebuild recreates the field without focus, so focus and text are restored
				// right after it.
				func_73866_w_();
				searchField.func_146195_b(true);
				searchField.func_146180_a(searchFilter);
			}
		} else {
			// Keys the field does not use go to the base screen handling.
			super.func_73869_a(typedChar, keyCode);
		}
	}

	@Override
	protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
		// The field sees the click first so it can take or lose focus. Button clicks are then
		// handled by super.
		searchField.func_146192_a(mouseX, mouseY, mouseButton);
		super.func_73864_a(mouseX, mouseY, mouseButton);
	}

	@Override
	public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
		this.func_146276_q_();

		// Draw Search Field
		searchField.func_146194_f();

		int centerX = this.field_146294_l / 2;
		// The preview panel is centered at centerX+120. The Confirm button starts at centerX+65
		// and is 110 wide, so its center is also at +120.
		int rightPanelX = centerX + 120;
		int topBarY = Math.max(10, (int) (this.field_146295_m * 0.08));
		int searchY = topBarY + 24;
		int listStartY = searchY + 24;

		// Title
		this.func_73732_a(field_146289_q, EnumChatFormatting.BOLD + "Cape Preview", rightPanelX, listStartY + 1, 0xFFFFFF);

		// Draw Selected Cape Name if any
		String previewTitle = (selectedCapeForPreview != null) ? selectedCapeForPreview.getName() : "None Selected";
		this.func_73732_a(field_146289_q, EnumChatFormatting.YELLOW + previewTitle, rightPanelX, listStartY + 15, 0xFFFFFF);

		int rightPanelY = listStartY + 115;

		// --- Back of Player ---
		if (field_146297_k.field_71439_g != null) {
			// Reset base color
			GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
			try {
				// The matrix is scaled by 40 with Y negated so the model draws upright on screen.
				// The 180° Y rotation turns its back, and the cape, toward the viewer.
				GlStateManager.func_179142_g();
				GlStateManager.func_179094_E();
				GlStateManager.func_179109_b(rightPanelX, rightPanelY, 50.0F);
				GlStateManager.func_179152_a(40.0F, -40.0F, 40.0F);
				GlStateManager.func_179114_b(180.0f, 0.0f, 1.0f, 0.0f); 
				
				// The player's body, head and look angles are saved, zeroed so the model faces a
				// fixed direction, and restored after drawing. Without the restore, the real
				// player would be left turned.
				float renderYawOffset = field_146297_k.field_71439_g.field_70761_aq;
				float rotationYaw = field_146297_k.field_71439_g.field_70177_z;
				float rotationPitch = field_146297_k.field_71439_g.field_70125_A;
				float prevRotationYawHead = field_146297_k.field_71439_g.field_70758_at;
				float rotationYawHead = field_146297_k.field_71439_g.field_70759_as;
				field_146297_k.field_71439_g.field_70761_aq = 0.0F;
				field_146297_k.field_71439_g.field_70177_z = 0.0F;
				field_146297_k.field_71439_g.field_70125_A = 0.0F;
				field_146297_k.field_71439_g.field_70759_as = 0.0F;
				field_146297_k.field_71439_g.field_70758_at = 0.0F;
				
				RenderManager renderManager = Minecraft.func_71410_x().func_175598_ae();
				// The render manager's view yaw is set to 180 and shadows are turned off only
				// while the model is drawn.
				renderManager.func_178631_a(180.0F);
				renderManager.func_178633_a(false);
				renderManager.func_147940_a(field_146297_k.field_71439_g, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F);
				renderManager.func_178633_a(true);
				
				field_146297_k.field_71439_g.field_70761_aq = renderYawOffset;
				field_146297_k.field_71439_g.field_70177_z = rotationYaw;
				field_146297_k.field_71439_g.field_70125_A = rotationPitch;
				field_146297_k.field_71439_g.field_70758_at = prevRotationYawHead;
				field_146297_k.field_71439_g.field_70759_as = rotationYawHead;

				// Pops the matrix pushed above and turns texturing off on the lightmap unit before
				// switching back to the default unit.
				GlStateManager.func_179121_F();
				GlStateManager.func_179101_C();
				GlStateManager.func_179138_g(OpenGlHelper.field_77476_b);
				GlStateManager.func_179090_x();
				GlStateManager.func_179138_g(OpenGlHelper.field_77478_a);
			} catch (Exception e) {}
			// The color reset runs even if drawing threw, because the catch above ignores the
			// exception.
			GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
		}

		// --- Left Side: 3D Skin Preview (Front of Player) ---
		int skinPreviewX = centerX - 195;
		int skinPreviewY = listStartY + 115;
		if (field_146297_k.field_71439_g != null) {
			// Reset base color
			GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
			try {
				// The front model is drawn at scale 30, with look offsets taken from the cursor
				// position, so it turns toward the mouse.
				GuiInventory.func_147046_a(skinPreviewX, skinPreviewY, 30, skinPreviewX - mouseX, skinPreviewY - 50 - mouseY, field_146297_k.field_71439_g);
			} catch (Exception e) {}
			GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
		}

		// super is called last, so the buttons are drawn over both models.
		super.func_73863_a(mouseX, mouseY, partialTicks);
	}

	@Override
	public boolean func_73868_f() {
		return false;
	}
}
