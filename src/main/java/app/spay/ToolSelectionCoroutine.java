/*
 * Chooses the payment tool, stores it in the tool repository and rebuilds the set of selectable
 * tools, in that order. With useFirstTool set it takes the first tool from the cards response held
 * in cardsFlow. Otherwise it keeps the repository's current selectedTool and falls back to the
 * first priority card, then the first card. Only a non-null choice is written to mutableSelection.
 * The selectable set from cardsSource is stored every time, and the choice, possibly null, is
 * returned.
 */
package app.spay;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody;

public final class ToolSelectionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ToolSelectionViewModel this$0;

    public ToolSelectionCoroutine(ToolSelectionViewModel toolSelectionViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = toolSelectionViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ToolSelectionCoroutine(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        return new ToolSelectionCoroutine(this.this$0, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        za.d_2.r0(obj);
        ToolSelectionViewModel toolSelectionViewModel = this.this$0;
        ToolRepository toolRepository = toolSelectionViewModel.repository;
        M9.X_2 cardsFlow = toolSelectionViewModel.cardsFlow;
        ListOfCardsResponseBody.PaymentToolInfo.Tool tool;
        // With useFirstTool set the existing selection is never consulted, so a tool chosen
        // earlier is overridden whenever the list has a first tool.
        if (toolSelectionViewModel.useFirstTool) {
            ListOfCardsResponseBody value = (ListOfCardsResponseBody) cardsFlow.a.getValue();
            ListOfCardsResponseBody.PaymentToolInfo paymentToolInfo;
            List<ListOfCardsResponseBody.PaymentToolInfo.Tool> toolList;
            if (value != null && (paymentToolInfo = value.getPaymentToolInfo()) != null
                    && (toolList = paymentToolInfo.getToolList()) != null) {
                // Takes the first tool. An empty list, like a missing body, info or list,
                // gives null.
                tool = toolList.isEmpty() ? null : toolList.get(0);
            } else {
                tool = null;
            }
        } else {
            // Reading the selection requires repository to be a ToolRepositoryImpl; any other
            // implementation throws ClassCastException here or at the write below.
            tool = ((ToolSelection) ((ToolRepositoryImpl) toolRepository).selection.a.getValue()).selectedTool;
            if (tool == null) {
                // fall back to the card marked as priority
                ListOfCardsResponseBody value = (ListOfCardsResponseBody) cardsFlow.a.getValue();
                ListOfCardsResponseBody.PaymentToolInfo paymentToolInfo;
                Iterable toolList;
                if (value != null && (paymentToolInfo = value.getPaymentToolInfo()) != null
                        && (toolList = paymentToolInfo.getToolList()) != null) {
                    // Stops at the first tool whose getPriorityCard is true, or gives null once
                    // the iterator runs out. Example: tools [A, B priority, C priority] yields B;
                    // none flagged yields null.
                    Iterator iterator = toolList.iterator();
                    Object candidate;
                    do {
                        if (!iterator.hasNext()) {
                            candidate = null;
                            break;
                        }
                        candidate = iterator.next();
                    } while (!((ListOfCardsResponseBody.PaymentToolInfo.Tool) candidate).getPriorityCard());
                    tool = (ListOfCardsResponseBody.PaymentToolInfo.Tool) candidate;
                } else {
                    tool = null;
                }
                if (tool == null) {
                    // then to the first card in the list
                    ListOfCardsResponseBody value2 = (ListOfCardsResponseBody) cardsFlow.a.getValue();
                    ListOfCardsResponseBody.PaymentToolInfo paymentToolInfo2;
                    List<ListOfCardsResponseBody.PaymentToolInfo.Tool> toolList2;
                    if (value2 != null && (paymentToolInfo2 = value2.getPaymentToolInfo()) != null
                            && (toolList2 = paymentToolInfo2.getToolList()) != null) {
                        tool = toolList2.isEmpty() ? null : toolList2.get(0);
                    } else {
                        tool = null;
                    }
                }
            }
        }
        // A null choice leaves the stored selection untouched; otherwise the current value is
        // copied with the chosen tool and passed to mutableSelection.k.
        if (tool != null) {
            ToolRepositoryImpl toolRepositoryImpl = (ToolRepositoryImpl) toolRepository;
            M9.o0_2 mutableSelection = toolRepositoryImpl.mutableSelection;
            mutableSelection.k(null, ToolSelection.copy$default((ToolSelection) mutableSelection.getValue(), null, tool, false, 5));
        }
        Iterable cards = toolSelectionViewModel.cardsSource.getCards();
        M9.o0_2 selectedToolsFlow = toolSelectionViewModel.selectedToolsFlow;
        // collectionSizeOrDefault presizes the list to the source size, or to 10 when cards is not
        // a Collection.
        ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(cards, 10));
        for (CardEntry cardEntry : (Iterable<CardEntry>) cards) {
            arrayList.add(new SelectableTool(cardEntry.name, cardEntry.id));
        }
        // Each card became a SelectableTool of its name and id; converting to a set drops entries
        // that SelectableTool's equals treats as the same.
        Set set = CollectionsKt.toSet(arrayList);
        selectedToolsFlow.k(null, set);
        // Returns the chosen tool or null; the selectable set was already stored whichever branch
        // ran.
        return tool;
    }
}
