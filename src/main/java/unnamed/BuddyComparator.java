package unnamed;

final class BuddyComparator implements Comparer {
  public final int compare(Object a, Object b) {
    String sName = ((Buddy) a).getName();
    int sPrio = rank(((Buddy) a).getStatus());

    String eName = ((Buddy) b).getName();
    int ePrio = rank(((Buddy) b).getStatus());

    // compare priorities first
    if(sPrio > ePrio)
      return 1;
    else if(sPrio < ePrio)
      return-1;
    else
            // if we have same priority, alphabetically and case ignore first
      return StringUtils.compareNoCase(sName, eName);
  }

  public final boolean equals(Object a) {
    return true;
  }

  // map priorities 1-4 to rank 0 and 6-7 to rank 5
  private static int rank(int priority) {
    switch(priority) {
      case 1:
        return 0;
      case 2:
        return 0;
      case 3:
        return 0;
      case 6:
        return 5;
      case 4:
        return 0;
      case 7:
        return 5;
      default:
        return priority;
    }
  }
}
