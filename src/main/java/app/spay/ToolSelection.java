package app.spay;

import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody;

/** The card the sheet pays with, as the tool repository keeps it: how it was chosen, the card, and whether it is the list's first. */
public final class ToolSelection {
    public final CardSelectionData selectionData;
    public final ListOfCardsResponseBody.PaymentToolInfo.Tool selectedTool;
    public final boolean isFirstTool;

    public ToolSelection(CardSelectionData selectionData, ListOfCardsResponseBody.PaymentToolInfo.Tool selectedTool, boolean isFirstTool) {
        this.selectionData = selectionData;
        this.selectedTool = selectedTool;
        this.isFirstTool = isFirstTool;
    }

    /** A copy with the arguments whose mask bit (1 << position) is clear; the others are kept. */
    public static ToolSelection copy$default(ToolSelection selection, CardSelectionData selectionData,
            ListOfCardsResponseBody.PaymentToolInfo.Tool selectedTool, boolean isFirstTool, int mask) {
        return new ToolSelection((mask & 1) != 0 ? selection.selectionData : selectionData,
                (mask & 2) != 0 ? selection.selectedTool : selectedTool, (mask & 4) != 0 ? selection.isFirstTool : isFirstTool);
    }
}
