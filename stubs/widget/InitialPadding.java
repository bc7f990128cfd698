// Stand-in for Material's ViewUtils.RelativePadding.
package widget;

public class InitialPadding {
}
