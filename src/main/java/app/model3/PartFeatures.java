/*
 * Describes which features a part offers and builds the right description from a part's open info.
 * Factory.create returns the AllEnabled singleton for unrestricted calls. Otherwise it reads the
 * version, chat count and LiveFuncCtrl flags from PartOpenInfo and builds one of the versioned
 * value classes. It falls back to DefaultFeatures when the version is null, matches no case, or
 * takes the first case. The versioned classes are immutable, with final fields set once in the
 * constructor; some fields are fixed per class rather than passed in. Their equals and hashCode
 * cover all ten values, so two instances of one class compare equal exactly when every value
 * matches.
 */
package app.model3;

import androidx.appcompat.app.EW;

import app.format.BooleanAppender;

import app.crash.launch.TextBuilders;
import app.text.StringDecoder;

import com.alnera.video.vibe.lib_commons.model.LiveFuncCtrl;
import com.alnera.video.vibe.lib_commons.model.PartOpenInfo;

/**
 * Ten read-only queries: nine yes/no flags and one chat count. The implementations here answer
 * from final fields or constants, so repeated calls on one object return the same values.
 */
public interface PartFeatures {
    boolean isGame();

    /**
     * In versioned results from the factory this is true only when the type argument is 2;
     * DefaultFeatures returns false and AllEnabled true.
     */
    boolean isSupportPublic();

    boolean isSuperWin();

    /**
     * V5 fixes this true and V2 and V4 fix it false; only V3 takes it from the caller, which in
     * the factory is PartOpenInfo.getShowRealLive.
     */
    boolean isRealLive();

    boolean isBanner();

    boolean isCoinRank();

    /**
     * In versioned results this comes from PartOpenInfo.getChatCount, or 0 without info;
     * DefaultFeatures gives 0 and AllEnabled gives Integer.MAX_VALUE minus one.
     */
    int getChatCount();

    boolean isGameBanner();

    /**
     * Unlike the other LiveFuncCtrl-driven flags, the factory defaults this to true when no
     * LiveFuncCtrl is present, though DefaultFeatures reports false.
     */
    boolean isWishGift();

    boolean isGiftBox();

    /**
     * Stateless holder for the static create method; it keeps no fields, so calls share nothing
     * but the two singletons.
     */
    public static final class Factory {
        // Unrestricted parts get every feature; otherwise the part's version picks the feature set.
        public static final PartFeatures create(boolean restricted, PartOpenInfo partOpenInfo, int type) {
            // Stays null when partOpenInfo is null, which skips the switch and yields
            // DefaultFeatures.
            String version;
            // Shared by two branches: the V3 branch stores showRealLive here, and the V4 and V5
            // branches store coinRank. It is left false when info or its LiveFuncCtrl is missing.
            boolean flag = false;
            PartFeatures featuresV5;
            if (restricted) {
                LiveFuncCtrl liveFuncCtrl;
                // A null partOpenInfo is accepted; each read below guards it and falls back to a
                // default.
                if (partOpenInfo != null) {
                    version = partOpenInfo.getVersion();
                } else {
                    version = null;
                }
                // Replaced only when the V2 or V3 case matches; the V4 and V5 cases return their
                // own object directly.
                PartFeatures partFeatures = DefaultFeatures.INSTANCE;
                if (version != null) {
                    boolean supportPublic;
                    // Switching on the hash first and confirming with equals is how Java
                    // dispatches on strings. A different string with the same hash fails the
                    // equals check and ends on DefaultFeatures.
                    switch (version.hashCode()) {
                        case 3707:
                            // The equals result is not used, so a version reaching this case keeps
                            // DefaultFeatures whether or not it matches.
                            version.equals(StringDecoder.decode("v1"));
                            break;
                        case 3708:
                            if (version.equals(StringDecoder.decode("v2"))) {
                                // A null partOpenInfo gives a chat count of 0, the same value
                                // DefaultFeatures reports.
                                int chatCount = partOpenInfo != null ? partOpenInfo.getChatCount() : 0;
                                // Only type 2 enables public support; any other value, including 0
                                // or negatives, leaves it false.
                                if (type == 2) {
                                    supportPublic = true;
                                } else {
                                    supportPublic = false;
                                }
                                if (partOpenInfo != null) {
                                    liveFuncCtrl = partOpenInfo.getLiveFuncCtrl();
                                } else {
                                    liveFuncCtrl = null;
                                }
                                // With no LiveFuncCtrl, wishGift is true. Example: type 1, info
                                // with chat count 4 and a control whose getWishGift is false
                                // builds FeaturesV2(4, false, false).
                                partFeatures = new FeaturesV2(chatCount, supportPublic, liveFuncCtrl != null ? liveFuncCtrl.getWishGift() : true);
                                break;
                            }
                            // Reached when the hash matched but equals did not; the result stays
                            // DefaultFeatures.
                            break;
                        case 3709:
                            if (version.equals(StringDecoder.decode("v3"))) {
                                int chatCount2 = partOpenInfo != null ? partOpenInfo.getChatCount() : 0;
                                if (type == 2) {
                                    supportPublic = true;
                                } else {
                                    supportPublic = false;
                                }
                                if (partOpenInfo != null) {
                                    // Only this branch feeds showRealLive into a result, via the
                                    // shared flag.
                                    flag = partOpenInfo.getShowRealLive();
                                }
                                if (partOpenInfo != null) {
                                    liveFuncCtrl = partOpenInfo.getLiveFuncCtrl();
                                } else {
                                    liveFuncCtrl = null;
                                }
                                // V3 gets chat count, public support, real-live and wish gift from
                                // input; its other six flags are fixed true in its constructor.
                                partFeatures = new FeaturesV3(chatCount2, supportPublic, flag, liveFuncCtrl != null ? liveFuncCtrl.getWishGift() : true);
                                break;
                            }
                            break;
                        case 3710:
                            if (version.equals(StringDecoder.decode("v4"))) {
                                int chatCount3 = partOpenInfo != null ? partOpenInfo.getChatCount() : 0;
                                if (type == 2) {
                                    supportPublic = true;
                                } else {
                                    supportPublic = false;
                                }
                                // Each flag re-reads getLiveFuncCtrl and reassigns liveFuncCtrl; a
                                // null info or null control makes the flag false.
                                boolean game = (partOpenInfo == null || (liveFuncCtrl = partOpenInfo.getLiveFuncCtrl()) == null) ? false : liveFuncCtrl.getGame();
                                boolean superWin = (partOpenInfo == null || (liveFuncCtrl = partOpenInfo.getLiveFuncCtrl()) == null) ? false : liveFuncCtrl.getSuperWin();
                                boolean banner = (partOpenInfo == null || (liveFuncCtrl = partOpenInfo.getLiveFuncCtrl()) == null) ? false : liveFuncCtrl.getBanner();
                                boolean gameBanner = (partOpenInfo == null || (liveFuncCtrl = partOpenInfo.getLiveFuncCtrl()) == null) ? false : liveFuncCtrl.getGameBanner();
                                boolean giftBox = (partOpenInfo == null || (liveFuncCtrl = partOpenInfo.getLiveFuncCtrl()) == null) ? false : liveFuncCtrl.getGiftBox();
                                // This is the one flag that defaults to true when no control
                                // exists.
                                boolean wishGift = (partOpenInfo == null || (liveFuncCtrl = partOpenInfo.getLiveFuncCtrl()) == null) ? true : liveFuncCtrl.getWishGift();
                                // coinRank goes into the shared flag, which keeps its false start
                                // when there is no control.
                                if (!(partOpenInfo == null || (liveFuncCtrl = partOpenInfo.getLiveFuncCtrl()) == null)) {
                                    flag = liveFuncCtrl.getCoinRank();
                                }
                                // Example: info with chat count 5, type 2 and no LiveFuncCtrl
                                // gives FeaturesV4(5, true, false, false, false, false, false,
                                // true, false).
                                featuresV5 = new FeaturesV4(chatCount3, supportPublic, game, superWin, banner, gameBanner, giftBox, wishGift, flag);

                            } else {
                                // On a hash match without an equal string, this returns
                                // DefaultFeatures directly, the same result the break paths reach
                                // at the end.
                                featuresV5 = partFeatures;
                            }
                            // Returns here instead of breaking, so the later assignment from
                            // partFeatures is skipped for this case.
                            return featuresV5;
                        case 3711:
                            if (version.equals(StringDecoder.decode("v5"))) {
                                int chatCount4 = partOpenInfo != null ? partOpenInfo.getChatCount() : 0;
                                if (type == 2) {
                                    supportPublic = true;
                                } else {
                                    supportPublic = false;
                                }
                                // Same reads and defaults as the V4 branch; only the class built
                                // differs.
                                boolean game2 = (partOpenInfo == null || (liveFuncCtrl = partOpenInfo.getLiveFuncCtrl()) == null) ? false : liveFuncCtrl.getGame();
                                boolean superWin2 = (partOpenInfo == null || (liveFuncCtrl = partOpenInfo.getLiveFuncCtrl()) == null) ? false : liveFuncCtrl.getSuperWin();
                                boolean banner2 = (partOpenInfo == null || (liveFuncCtrl = partOpenInfo.getLiveFuncCtrl()) == null) ? false : liveFuncCtrl.getBanner();
                                boolean gameBanner2 = (partOpenInfo == null || (liveFuncCtrl = partOpenInfo.getLiveFuncCtrl()) == null) ? false : liveFuncCtrl.getGameBanner();
                                boolean giftBox2 = (partOpenInfo == null || (liveFuncCtrl = partOpenInfo.getLiveFuncCtrl()) == null) ? false : liveFuncCtrl.getGiftBox();
                                boolean wishGift2 = (partOpenInfo == null || (liveFuncCtrl = partOpenInfo.getLiveFuncCtrl()) == null) ? true : liveFuncCtrl.getWishGift();
                                if (!(partOpenInfo == null || (liveFuncCtrl = partOpenInfo.getLiveFuncCtrl()) == null)) {
                                    flag = liveFuncCtrl.getCoinRank();
                                }
                                // Same arguments as V4, but FeaturesV5 sets realLive true, so
                                // isRealLive is the only query whose answer differs for identical
                                // input.
                                featuresV5 = new FeaturesV5(chatCount4, supportPublic, game2, superWin2, banner2, gameBanner2, giftBox2, wishGift2, flag);
                                return featuresV5;
                            }
                            // A mismatch after a hash match leaves DefaultFeatures.
                            break;
                    }
                }
                // Every break ends here, returning whatever partFeatures holds: the FeaturesV2 or
                // FeaturesV3 just built, or DefaultFeatures.
                featuresV5 = partFeatures;
            } else {
                // Unrestricted calls ignore partOpenInfo and type entirely.
                featuresV5 = PartFeatures.AllEnabled.INSTANCE;
            }
            return featuresV5;
        }
    }

    /**
     * Immutable feature set built from full LiveFuncCtrl data; every field is final and set once
     * in the constructor.
     */
    public static final class FeaturesV5 implements PartFeatures {
        public final int chatCount;
        public final boolean coinRank;
        public final boolean game;
        public final boolean gameBanner;
        public final boolean giftBox;
        /**
         * Not a constructor parameter; fixed true for every instance of this class.
         */
        public final boolean realLive;
        public final boolean superWin;
        public final boolean supportPublic;
        public final boolean banner;
        public final boolean wishGift;

        /**
         * Parameter order differs from field declaration order, so callers must pass coinRank
         * last.
         */
        public FeaturesV5(int chatCount, boolean supportPublic, boolean game, boolean superWin, boolean banner, boolean gameBanner, boolean giftBox, boolean wishGift, boolean coinRank) {
            this.chatCount = chatCount;
            this.supportPublic = supportPublic;
            this.game = game;
            this.superWin = superWin;
            this.banner = banner;
            this.gameBanner = gameBanner;
            this.giftBox = giftBox;
            this.wishGift = wishGift;
            this.coinRank = coinRank;
            // Hard-wired true, which is what separates this class from FeaturesV4.
            this.realLive = true;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // A FeaturesV4 holding the same ten values is still unequal because this class test
            // fails; null also fails here.
            if (!(o instanceof PartFeatures.FeaturesV5)) {
                return false;
            }
            PartFeatures.FeaturesV5 other = (PartFeatures.FeaturesV5) o;
            if (this.chatCount != other.chatCount) {
                return false;
            }
            if (this.supportPublic != other.supportPublic) {
                return false;
            }
            if (this.game != other.game) {
                return false;
            }
            if (this.superWin != other.superWin) {
                return false;
            }
            if (this.banner != other.banner) {
                return false;
            }
            if (this.gameBanner != other.gameBanner) {
                return false;
            }
            if (this.giftBox != other.giftBox) {
                return false;
            }
            if (this.wishGift != other.wishGift) {
                return false;
            }
            if (this.coinRank != other.coinRank) {
                return false;
            }
            // realLive is compared though it is fixed true, so it never decides the result between
            // two instances of this class.
            return this.realLive == other.realLive;
        }

        @Override
        public final boolean isBanner() {
            return this.banner;
        }

        @Override
        public final boolean isCoinRank() {
            return this.coinRank;
        }

        @Override
        public final int getChatCount() {
            return this.chatCount;
        }

        @Override
        public final boolean isGame() {
            return this.game;
        }

        @Override
        public final boolean isGameBanner() {
            return this.gameBanner;
        }

        @Override
        public final boolean isGiftBox() {
            return this.giftBox;
        }

        @Override
        public final boolean isRealLive() {
            return this.realLive;
        }

        @Override
        public final boolean isSuperWin() {
            return this.superWin;
        }

        @Override
        public final boolean isSupportPublic() {
            return this.supportPublic;
        }

        @Override
        public final boolean isWishGift() {
            return this.wishGift;
        }

        @Override
        public final int hashCode() {
            // Folds fields in the equals order with multiplier 31, each boolean as 1231 for true
            // or 1237 for false, as Boolean.hashCode does. Int overflow wraps silently. Example
            // first step: chatCount 2 with supportPublic true gives 2*31+1231=1293.
            return ((((((((this.chatCount * 31 + (this.supportPublic ? 1231 : 1237)) * 31 + (this.game ? 1231 : 1237)) * 31
                    + (this.superWin ? 1231 : 1237)) * 31 + (this.banner ? 1231 : 1237)) * 31
                    + (this.gameBanner ? 1231 : 1237)) * 31 + (this.giftBox ? 1231 : 1237)) * 31
                    + (this.wishGift ? 1231 : 1237)) * 31 + (this.coinRank ? 1231 : 1237)) * 31 + (this.realLive ? 1231 : 1237);
        }

        @Override
        public final String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            // Field order matches equals and hashCode; the last field and the ')' character go to
            // TextBuilders.finish.
            stringBuilder.append(StringDecoder.decode("Ver(5(p)art*yCh+atC,oun-t="));
            EW.Fv(stringBuilder, this.chatCount, ", i(sSu)ppo*rtP+ubl,icC-hat.=");
            BooleanAppender.append(stringBuilder, this.supportPublic, ", g(ame)Lis*t=");
            BooleanAppender.append(stringBuilder, this.game, ", s(upe)rWi*n=");
            BooleanAppender.append(stringBuilder, this.superWin, ", b(ann)er=");
            BooleanAppender.append(stringBuilder, this.banner, ", g(ame)Ban*ner+=");
            BooleanAppender.append(stringBuilder, this.gameBanner, ", g(emB)ox=");
            BooleanAppender.append(stringBuilder, this.giftBox, ", i(sSu)ppo*rtW+ish,Gif-t=");
            BooleanAppender.append(stringBuilder, this.wishGift, ", c(oin)Ran*k=");
            BooleanAppender.append(stringBuilder, this.coinRank, ", r(eal)Liv*e=");
            return TextBuilders.finish(stringBuilder, this.realLive, ')');
        }
    }

    /**
     * Same fields and constructor signature as FeaturesV5; differs only in realLive, which is
     * fixed false here.
     */
    public static final class FeaturesV4 implements PartFeatures {
        public final int chatCount;
        public final boolean coinRank;
        public final boolean game;
        public final boolean gameBanner;
        public final boolean giftBox;
        public final boolean realLive;
        public final boolean superWin;
        public final boolean supportPublic;
        public final boolean banner;
        public final boolean wishGift;

        public FeaturesV4(int chatCount, boolean supportPublic, boolean game, boolean superWin, boolean banner, boolean gameBanner, boolean giftBox, boolean wishGift, boolean coinRank) {
            this.chatCount = chatCount;
            this.supportPublic = supportPublic;
            this.game = game;
            this.superWin = superWin;
            this.banner = banner;
            this.gameBanner = gameBanner;
            this.giftBox = giftBox;
            this.wishGift = wishGift;
            this.coinRank = coinRank;
            // Fixed false, so the factory's V4 branch never reports real-live support.
            this.realLive = false;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Tests for FeaturesV4 only, so equal values held in a FeaturesV5 do not match.
            if (!(o instanceof PartFeatures.FeaturesV4)) {
                return false;
            }
            PartFeatures.FeaturesV4 other = (PartFeatures.FeaturesV4) o;
            if (this.chatCount != other.chatCount) {
                return false;
            }
            if (this.supportPublic != other.supportPublic) {
                return false;
            }
            if (this.game != other.game) {
                return false;
            }
            if (this.superWin != other.superWin) {
                return false;
            }
            if (this.banner != other.banner) {
                return false;
            }
            if (this.gameBanner != other.gameBanner) {
                return false;
            }
            if (this.giftBox != other.giftBox) {
                return false;
            }
            if (this.wishGift != other.wishGift) {
                return false;
            }
            if (this.coinRank != other.coinRank) {
                return false;
            }
            return this.realLive == other.realLive;
        }

        @Override
        public final boolean isBanner() {
            return this.banner;
        }

        @Override
        public final boolean isCoinRank() {
            return this.coinRank;
        }

        @Override
        public final int getChatCount() {
            return this.chatCount;
        }

        @Override
        public final boolean isGame() {
            return this.game;
        }

        @Override
        public final boolean isGameBanner() {
            return this.gameBanner;
        }

        @Override
        public final boolean isGiftBox() {
            return this.giftBox;
        }

        @Override
        public final boolean isRealLive() {
            return this.realLive;
        }

        @Override
        public final boolean isSuperWin() {
            return this.superWin;
        }

        @Override
        public final boolean isSupportPublic() {
            return this.supportPublic;
        }

        @Override
        public final boolean isWishGift() {
            return this.wishGift;
        }

        @Override
        public final int hashCode() {
            // Same folding and field order as FeaturesV5; because realLive is always false here,
            // the final term always adds 1237.
            return ((((((((this.chatCount * 31 + (this.supportPublic ? 1231 : 1237)) * 31 + (this.game ? 1231 : 1237)) * 31
                    + (this.superWin ? 1231 : 1237)) * 31 + (this.banner ? 1231 : 1237)) * 31
                    + (this.gameBanner ? 1231 : 1237)) * 31 + (this.giftBox ? 1231 : 1237)) * 31
                    + (this.wishGift ? 1231 : 1237)) * 31 + (this.coinRank ? 1231 : 1237)) * 31 + (this.realLive ? 1231 : 1237);
        }

        @Override
        public final String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            // The field sequence matches V5's, with realLive last.
            stringBuilder.append(StringDecoder.decode("Ver(4(p)art*yCh+atC,oun-t="));
            EW.Fv(stringBuilder, this.chatCount, ", i(sSu)ppo*rtP+ubl,icC-hat.=");
            BooleanAppender.append(stringBuilder, this.supportPublic, ", g(ame)Lis*t=");
            BooleanAppender.append(stringBuilder, this.game, ", s(upe)rWi*n=");
            BooleanAppender.append(stringBuilder, this.superWin, ", b(ann)er=");
            BooleanAppender.append(stringBuilder, this.banner, ", g(ame)Ban*ner+=");
            BooleanAppender.append(stringBuilder, this.gameBanner, ", g(emB)ox=");
            BooleanAppender.append(stringBuilder, this.giftBox, ", i(sSu)ppo*rtW+ish,Gif-t=");
            BooleanAppender.append(stringBuilder, this.wishGift, ", c(oin)Ran*k=");
            BooleanAppender.append(stringBuilder, this.coinRank, ", r(eal)Liv*e=");
            return TextBuilders.finish(stringBuilder, this.realLive, ')');
        }
    }

    /**
     * Carries only four inputs; the remaining six flags are fixed true.
     */
    public static final class FeaturesV3 implements PartFeatures {
        public final int chatCount;
        public final boolean coinRank;
        public final boolean game;
        public final boolean gameBanner;
        public final boolean giftBox;
        public final boolean realLive;
        public final boolean superWin;
        public final boolean supportPublic;
        public final boolean banner;
        public final boolean wishGift;

        /**
         * realLive comes from the caller, which in the factory is PartOpenInfo.getShowRealLive.
         */
        public FeaturesV3(int chatCount, boolean supportPublic, boolean realLive, boolean wishGift) {
            this.chatCount = chatCount;
            this.supportPublic = supportPublic;
            this.realLive = realLive;
            this.wishGift = wishGift;
            // These six are constants, so LiveFuncCtrl's game, superWin, banner, gameBanner,
            // giftBox and coinRank values have no effect on this class.
            this.game = true;
            this.superWin = true;
            this.banner = true;
            this.gameBanner = true;
            this.giftBox = true;
            this.coinRank = true;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PartFeatures.FeaturesV3)) {
                return false;
            }
            // Compares in constructor-parameter order, then the fixed flags, which always agree
            // between two instances.
            PartFeatures.FeaturesV3 other = (PartFeatures.FeaturesV3) o;
            if (this.chatCount != other.chatCount) {
                return false;
            }
            if (this.supportPublic != other.supportPublic) {
                return false;
            }
            if (this.realLive != other.realLive) {
                return false;
            }
            if (this.wishGift != other.wishGift) {
                return false;
            }
            if (this.game != other.game) {
                return false;
            }
            if (this.superWin != other.superWin) {
                return false;
            }
            if (this.banner != other.banner) {
                return false;
            }
            if (this.gameBanner != other.gameBanner) {
                return false;
            }
            if (this.giftBox != other.giftBox) {
                return false;
            }
            return this.coinRank == other.coinRank;
        }

        @Override
        public final boolean isBanner() {
            return this.banner;
        }

        @Override
        public final boolean isCoinRank() {
            return this.coinRank;
        }

        @Override
        public final int getChatCount() {
            return this.chatCount;
        }

        @Override
        public final boolean isGame() {
            return this.game;
        }

        @Override
        public final boolean isGameBanner() {
            return this.gameBanner;
        }

        @Override
        public final boolean isGiftBox() {
            return this.giftBox;
        }

        @Override
        public final boolean isRealLive() {
            return this.realLive;
        }

        @Override
        public final boolean isSuperWin() {
            return this.superWin;
        }

        @Override
        public final boolean isSupportPublic() {
            return this.supportPublic;
        }

        @Override
        public final boolean isWishGift() {
            return this.wishGift;
        }

        @Override
        public final int hashCode() {
            // Folds in the equals order, which differs from V4 and V5 by placing realLive and
            // wishGift right after supportPublic. Example: chatCount 0 with supportPublic false
            // starts at 0*31+1237=1237.
            return ((((((((this.chatCount * 31 + (this.supportPublic ? 1231 : 1237)) * 31 + (this.realLive ? 1231 : 1237)) * 31
                    + (this.wishGift ? 1231 : 1237)) * 31 + (this.game ? 1231 : 1237)) * 31
                    + (this.superWin ? 1231 : 1237)) * 31 + (this.banner ? 1231 : 1237)) * 31
                    + (this.gameBanner ? 1231 : 1237)) * 31 + (this.giftBox ? 1231 : 1237)) * 31 + (this.coinRank ? 1231 : 1237);
        }

        @Override
        public final String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            // Field sequence follows equals: realLive and wishGift come third and fourth, and
            // coinRank comes last.
            stringBuilder.append(StringDecoder.decode("Ver(3(p)art*yCh+atC,oun-t="));
            EW.Fv(stringBuilder, this.chatCount, ", i(sSu)ppo*rtP+ubl,icC-hat.=");
            BooleanAppender.append(stringBuilder, this.supportPublic, ", r(eal)Liv*e=");
            BooleanAppender.append(stringBuilder, this.realLive, ", i(sSu)ppo*rtW+ish,Gif-t=");
            BooleanAppender.append(stringBuilder, this.wishGift, ", g(ame)Lis*t=");
            BooleanAppender.append(stringBuilder, this.game, ", s(upe)rWi*n=");
            BooleanAppender.append(stringBuilder, this.superWin, ", b(ann)er=");
            BooleanAppender.append(stringBuilder, this.banner, ", g(ame)Ban*ner+=");
            BooleanAppender.append(stringBuilder, this.gameBanner, ", g(emB)ox=");
            BooleanAppender.append(stringBuilder, this.giftBox, ", c(oin)Ran*k=");
            return TextBuilders.finish(stringBuilder, this.coinRank, ')');
        }
    }

    /**
     * Narrowest versioned set: only chat count, public support and wish gift vary; realLive is
     * false and the rest are true.
     */
    public static final class FeaturesV2 implements PartFeatures {
        public final int chatCount;
        public final boolean coinRank;
        public final boolean game;
        public final boolean gameBanner;
        public final boolean giftBox;
        public final boolean realLive;
        public final boolean superWin;
        public final boolean supportPublic;
        public final boolean banner;
        public final boolean wishGift;

        /**
         * Three inputs only; the factory passes wishGift true when no LiveFuncCtrl exists.
         */
        public FeaturesV2(int chatCount, boolean supportPublic, boolean wishGift) {
            this.chatCount = chatCount;
            this.supportPublic = supportPublic;
            this.wishGift = wishGift;
            // Fixed false, so a V2 part never reports real-live support, unlike V3 with
            // showRealLive set.
            this.realLive = false;
            this.game = true;
            this.superWin = true;
            this.banner = true;
            this.gameBanner = true;
            this.giftBox = true;
            this.coinRank = true;
        }

        @Override
        public final boolean isGame() {
            return this.game;
        }

        @Override
        public final boolean isSupportPublic() {
            return this.supportPublic;
        }

        @Override
        public final boolean isSuperWin() {
            return this.superWin;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PartFeatures.FeaturesV2)) {
                return false;
            }
            // Fixed fields are compared too; since they never vary, only chatCount, supportPublic
            // and wishGift can make two instances differ.
            PartFeatures.FeaturesV2 other = (PartFeatures.FeaturesV2) o;
            if (this.chatCount != other.chatCount) {
                return false;
            }
            if (this.supportPublic != other.supportPublic) {
                return false;
            }
            if (this.wishGift != other.wishGift) {
                return false;
            }
            if (this.realLive != other.realLive) {
                return false;
            }
            if (this.game != other.game) {
                return false;
            }
            if (this.superWin != other.superWin) {
                return false;
            }
            if (this.banner != other.banner) {
                return false;
            }
            if (this.gameBanner != other.gameBanner) {
                return false;
            }
            if (this.giftBox != other.giftBox) {
                return false;
            }
            return this.coinRank == other.coinRank;
        }

        @Override
        public final boolean isBanner() {
            return this.banner;
        }

        @Override
        public final boolean isCoinRank() {
            return this.coinRank;
        }

        @Override
        public final int getChatCount() {
            return this.chatCount;
        }

        @Override
        public final boolean isGameBanner() {
            return this.gameBanner;
        }

        @Override
        public final boolean isGiftBox() {
            return this.giftBox;
        }

        @Override
        public final boolean isWishGift() {
            return this.wishGift;
        }

        @Override
        public final boolean isRealLive() {
            return this.realLive;
        }

        @Override
        public final int hashCode() {
            // Folds in equals order with wishGift before realLive. Fields with constant values add
            // the same amount to every instance, so only the three inputs change the hash.
            return ((((((((this.chatCount * 31 + (this.supportPublic ? 1231 : 1237)) * 31 + (this.wishGift ? 1231 : 1237)) * 31
                    + (this.realLive ? 1231 : 1237)) * 31 + (this.game ? 1231 : 1237)) * 31
                    + (this.superWin ? 1231 : 1237)) * 31 + (this.banner ? 1231 : 1237)) * 31
                    + (this.gameBanner ? 1231 : 1237)) * 31 + (this.giftBox ? 1231 : 1237)) * 31 + (this.coinRank ? 1231 : 1237);
        }

        @Override
        public final String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            // Same sequence as equals; coinRank goes last, with ')' to TextBuilders.finish.
            stringBuilder.append(StringDecoder.decode("Ver(2(p)art*yCh+atC,oun-t="));
            EW.Fv(stringBuilder, this.chatCount, ", i(sSu)ppo*rtP+ubl,icC-hat.=");
            BooleanAppender.append(stringBuilder, this.supportPublic, ", i(sSu)ppo*rtW+ish,Gif-t=");
            BooleanAppender.append(stringBuilder, this.wishGift, ", r(eal)Liv*e=");
            BooleanAppender.append(stringBuilder, this.realLive, ", g(ame)Lis*t=");
            BooleanAppender.append(stringBuilder, this.game, ", s(upe)rWi*n=");
            BooleanAppender.append(stringBuilder, this.superWin, ", b(ann)er=");
            BooleanAppender.append(stringBuilder, this.banner, ", g(ame)Ban*ner+=");
            BooleanAppender.append(stringBuilder, this.gameBanner, ", g(emB)ox=");
            BooleanAppender.append(stringBuilder, this.giftBox, ", c(oin)Ran*k=");
            return TextBuilders.finish(stringBuilder, this.coinRank, ')');
        }
    }

    /**
     * Factory fallback for restricted parts whose version yields no versioned class; it answers
     * every query with a constant.
     */
    public static final class DefaultFeatures implements PartFeatures {
        /**
         * The only instance the factory hands out. equals and hashCode are inherited from Object,
         * so comparisons rely on identity.
         */
        public static final DefaultFeatures INSTANCE = new DefaultFeatures();

        @Override
        public final boolean isBanner() {
            return true;
        }

        @Override
        public final boolean isCoinRank() {
            return true;
        }

        @Override
        public final int getChatCount() {
            // Zero chats, matching what the versioned branches read when partOpenInfo is null.
            return 0;
        }

        @Override
        public final boolean isGame() {
            return true;
        }

        @Override
        public final boolean isGameBanner() {
            return true;
        }

        @Override
        public final boolean isGiftBox() {
            return true;
        }

        /**
         * isRealLive, isSupportPublic and isWishGift are the only false answers here; the other
         * six flags report true.
         */
        @Override
        public final boolean isRealLive() {
            return false;
        }

        @Override
        public final boolean isSuperWin() {
            return true;
        }

        @Override
        public final boolean isSupportPublic() {
            return false;
        }

        @Override
        public final boolean isWishGift() {
            // False here, whereas the versioned branches default wishGift to true when the control
            // is missing.
            return false;
        }
    }

    /**
     * Returned for every unrestricted create call; every flag is true.
     */
    public static final class AllEnabled implements PartFeatures {
        /**
         * Single shared instance; like DefaultFeatures it has no equals override, so identity
         * comparison applies.
         */
        public static final AllEnabled INSTANCE = new AllEnabled();

        @Override
        public final boolean isBanner() {
            return true;
        }

        @Override
        public final boolean isCoinRank() {
            return true;
        }

        @Override
        public final int getChatCount() {
            // Integer.MAX_VALUE minus one, so adding one to it still fits in an int.
            return 2147483646;
        }

        @Override
        public final boolean isGame() {
            return true;
        }

        @Override
        public final boolean isGameBanner() {
            return true;
        }

        @Override
        public final boolean isGiftBox() {
            return true;
        }

        @Override
        public final boolean isRealLive() {
            return true;
        }

        @Override
        public final boolean isSuperWin() {
            return true;
        }

        @Override
        public final boolean isSupportPublic() {
            return true;
        }

        @Override
        public final boolean isWishGift() {
            return true;
        }
    }
}
